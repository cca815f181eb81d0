/*
 * Declares an empty public class with no members of its own.
 */
package cmd.niki;

public class NikImageImage {}
