/*
 * Pairs a time string with an index and orders instances by index ascending, ignoring time; index
 * 3 against 7 gives -4.
 */
package cmd.ForeCast;

public class tete implements Comparable
{
	String time;
	int index;
	public tete(String time,int index)
	{
		this.time=time;
		this.index=index;
	}
	public int compareTo(Object arg0) 
	{
		return index-((tete)arg0).index;
	}
}
