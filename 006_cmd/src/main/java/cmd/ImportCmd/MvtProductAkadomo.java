package cmd.ImportCmd;

public class MvtProductAkadomo {
}
