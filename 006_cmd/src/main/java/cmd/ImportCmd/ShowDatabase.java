package cmd.ImportCmd;

public class ShowDatabase {
}
