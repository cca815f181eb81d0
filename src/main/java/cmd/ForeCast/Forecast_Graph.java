/*
 * Empty class with no fields or methods; only the type exists.
 */
package cmd.ForeCast;

public class Forecast_Graph
{
}
