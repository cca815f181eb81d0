/*
 * Holds one release parsed from tagged text: download URLs for an executable, release notes, a
 * library zip and three SQL script files, plus flags saying which of these the release carries.
 * The one-argument constructor sets the flags from the file extensions in the URLs. Each getLive
 * method downloads one file into a folder under a fixed name and sets its flag to the download
 * result. doUpdate reads those files back from the folder set by setVersionSavePath and applies
 * table scripts, variables, LANGUES, libraries and the executable in that order, stopping at the
 * first failure.
 */
package models;

import HTTP_URL.Igicu;

import helpers.Constants;
import helpers.DbHandler;
import helpers.Downloader;

import melsafen.MelsaFenManager;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.logging.Level;

public class MelsaFen {

    /**
     * Passed as the source name in every logger call.
     */
    private final static String className = MelsaFen.class.getName();
    private int id;
    /**
     * The one-argument constructor overwrites this; the two-argument constructor leaves it at 1.
     */
    private int current_version = 1;
    private String package_name;
    private String ishyiga_version;

    private String release_note_pdfURL;
    private String release_note_txtURL;
    private String release_executableURL;
    private String release_libraryURL;

    private String created_at;
    private Scripts scripts;
    private String cycle;
    /**
     * Unset until setVersionSavePath is called; every run, replace, unzip and log method builds
     * its file paths from it.
     */
    private String savePath;

    /**
     * Flags start false and scriptsCheck only ever sets them true. Each getLive method then
     * overwrites its own flag with the download outcome, so doUpdate acts on whatever the last of
     * these left.
     */
    private boolean hasReleaseNote_txt;
    private boolean hasReleaseNote_pdf;
    private boolean hasExecutable;
    private boolean hasScriptTableCreate;
    private boolean hasVariables;
    private boolean hasLangues;
    private boolean hasLibraries;

    public MelsaFen(String xmlUpdate) {
        id = Igicu.getTagValueInteger("id", xmlUpdate);
        current_version = Igicu.getTagValueInteger("current_version", xmlUpdate);
        package_name = Igicu.getTagValue("package_name", xmlUpdate);
        ishyiga_version = Igicu.getTagValue("ishyiga_version", xmlUpdate);
        release_note_pdfURL = Igicu.getTagValue("release_note_pdf", xmlUpdate);
        // Fixed to an empty string here, so scriptsCheck never sets hasReleaseNote_txt from this
        // constructor.
        release_note_txtURL = "";
        release_executableURL = Igicu.getTagValue("release_executable", xmlUpdate);
        release_libraryURL = Igicu.getTagValue("lib", xmlUpdate);
        cycle = Igicu.getTagValue("cycle", xmlUpdate);
        created_at = Igicu.getTagValue("created_at", xmlUpdate);
        // The release_script tag holds nested variables, langues and tables tags, which Scripts
        // reads.
        scripts = new Scripts(Igicu.getTagValue("release_script", xmlUpdate));
        // Runs last because it reads the URLs and scripts just set, through their getters.
        scriptsCheck();
    }
    /**
     * Reads only release_id, version and release_date, the same tags getUpdateXml2 writes. The
     * second argument is not read. Scripts, the URLs and package_name stay null, and scriptsCheck
     * is not called.
     */
    public MelsaFen(String xmlUpdate, String uselessParamigicu){
        id = Igicu.getTagValueInteger("release_id", xmlUpdate);
        ishyiga_version = Igicu.getTagValue("version", xmlUpdate);
        created_at = Igicu.getTagValue("release_date", xmlUpdate);
    }
    /**
     * Each check is a plain substring test, so a URL such as files/app.exe?v=2 still counts as an
     * executable. Flags are only set true here, never cleared.
     */
    private void scriptsCheck() {

        if (getRelease_executableURL().contains(".exe")) {
            setHasExecutable(true);
        }
        if (getRelease_note_pdfURL().contains(".pdf")) {
            setHasReleaseNote_pdf(true);
        }
        if (getRelease_note_txtURL().contains(".txt")) {
            setHasReleaseNote_txt(true);
        }
        if (getScripts().getVariablesURL().contains(".txt")) {
            setHasVariables(true);
        }
        if (getScripts().getLanguesURL().contains(".txt")) {
            setHasLangues(true);
        }
        if (getScripts().getTablesURL().contains(".txt")) {
            setHasTableCreate(true);
        }
        if (getRelease_libraryURL().contains(".zip")) {
            setHasLibraries(true);
        }
    }

    public int getId() {
        return id;
    }

    public int getCurrent_version() {
        return current_version;
    }

    public String getPackage_name() {
        return package_name;
    }

    /**
     * Spaces become underscores: package name My App gives My_App, the name used for both the
     * downloaded and the installed .exe.
     */
    public String getPackage_EXE_NAME() {
        return package_name.replaceAll(" ", "_");
    }

    public String getIshyiga_version() {
        return ishyiga_version;
    }

    public String getRelease_note_pdfURL() {
        return release_note_pdfURL;
    }

    public String getRelease_note_txtURL() {
        return release_note_txtURL;
    }

    public String getRelease_executableURL() {
        return release_executableURL;
    }

    public String getRelease_libraryURL() {
        return release_libraryURL;
    }

    public void setRelease_libraryURL(String release_libraryURL) {
        this.release_libraryURL = release_libraryURL;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Scripts getScripts() {
        return scripts;
    }

    public String getCycle() {
        return cycle;
    }

    public void setVersionSavePath(String versionSavePath) {
        savePath = versionSavePath;
    }

    public String getVersionSavePath() {
        return savePath;
    }

    /**
     * Each step runs only if its flag is set, and a false result returns at once, leaving earlier
     * steps applied. done starts false, so a release with no flag set returns false; otherwise the
     * result is that of the last step run. packagePath is the installed package folder; libraries
     * go to its lib subfolder, with Windows separators.
     */
    public boolean doUpdate(DbHandler db, String packagePath) {
        boolean done = false;
        System.out.println("START doUpdate ");
        /* TABLE CREATE UPDATE SCRIPT's */
        MelsaFenManager.piu_logger.Log("hasScriptTableCreate() " + hasScriptTableCreate(), Level.INFO, className);
        if (hasScriptTableCreate()) {
            done = runTableScripts(db);
            if (!done) {
                return done;
            }
        }
        /*VARIABLES UPDATE SCRIPT(s)*/
        System.out.println(hasVariables() + " 1 doUpdate " + done);
        MelsaFenManager.piu_logger.Log("hasVariables() " + hasVariables(), Level.INFO, className);
        if (hasVariables()) {
            done = runVariablesScripts(db);
            if (!done) {
                return done;
            }
        }
        /* LANGUE UPDATE SCRIPT(s)*/
        System.out.println(hasLangues() + " 1 doUpdate " + done);
        MelsaFenManager.piu_logger.Log("hasLangues() " + hasLangues(), Level.INFO, className);
        if (hasLangues()) {
            done = runLanguesScripts(db);
            if (!done) {
                return done;
            }
        }
        /*...UNZIP LIBRARIES */
        System.out.println(hasLibraries() + " 3 doUpdate " + done);
        MelsaFenManager.piu_logger.Log("hasLibraries() " + hasLibraries(), Level.INFO, className);
        if (hasLibraries()) {
            done = unzipLibraries(packagePath + "\\lib");
            if (!done) {
                return done;
            }
        }
        /*...REPLACE NEW EXECUTABLE */
        System.out.println(hasExecutable() + " 4 doUpdate " + done);
        MelsaFenManager.piu_logger.Log("hasExecutable() " + hasExecutable(), Level.INFO, className);
        if (hasExecutable()) {
            done = replaceExe(packagePath);
            if (!done) {
                return done;
            }
        }
        System.out.println("5 doUpdate " + done);
        return done;
    }

    /**
     * Needs the new exe already in the save folder under the underscored name; if it is absent
     * nothing is touched. For package My App and packagePath C:\pkg the target is
     * C:\pkg\My_App.exe. The old file is deleted before the copy, so a copy that fails after a
     * successful delete leaves no exe there.
     */
    private boolean replaceExe(String packagePath) {
        MelsaFenManager.piu_logger.Log("replaceExe() START", Level.INFO, className);
        boolean replaced = false;
        System.out.println("START replaceExe() " + getPackage_EXE_NAME() + ".exe");
        String exeToReplace = packagePath + "\\" + getPackage_EXE_NAME() + ".exe";
        System.out.println("exeToReplace : " + exeToReplace);
        String pathNewExe = getVersionSavePath() + "\\" + getPackage_EXE_NAME() + ".exe";
        System.out.println("new exe pathNewExe : " + pathNewExe);
        File newExe = new File(pathNewExe); // will replace old one
        System.out.println("new exe exist : " + newExe.exists());
        MelsaFenManager.piu_logger.Log("new exe exist " + newExe.exists(), Level.INFO, className);
        if (!newExe.exists()) {
            return false;
        }
        File oldExe = new File(exeToReplace); // will be deleted
        boolean filedeleted = Constants.deleteFile(oldExe);
        System.out.println(" exe file deleted " + filedeleted);
        if (!filedeleted) {
            return false;
        }
        replaced = Constants.copyFile(newExe, new File(packagePath + "\\" + getPackage_EXE_NAME() + ".exe"));
        System.out.println("END replaceExe() replaced: " + replaced);
        MelsaFenManager.piu_logger.Log("replaceExe() END <b>replaced:</b> " + replaced, Level.INFO, className);
        return replaced;
    }

    /**
     * Reads TABLES_ plus the raw package name, not the underscored one. Before touching the
     * database it refuses empty text, text with no semicolon, and any text containing DROP or
     * DELETE in any letter case, even inside a value such as dropdown.
     */
    private boolean runTableScripts(DbHandler db) {
        String tableScriptsPath = getVersionSavePath() + "\\TABLES_" + getPackage_name() + ".txt";
        MelsaFenManager.piu_logger.Log("runTableScripts() START <br><b>tableScriptsPath:</b> " + tableScriptsPath, Level.INFO, className);
        System.out.println("tableScriptsPath " + tableScriptsPath);
        File tblFile = new File(tableScriptsPath);
        String tableScripts = Constants.readTxtFile(tblFile);

        System.out.println("tableScripts>>> " + tableScripts);
        if (tableScripts.equals("")) {
            return false; // some thing bad to refuse
        }
        if (tableScripts.toUpperCase().contains("DROP") || tableScripts.toUpperCase().contains("DELETE")) {
            return false; // some thing bad to refuse
        }

        if (!tableScripts.contains(";")) {
            return false; // not run
        }
        // Statements are split on every semicolon with no quote handling: A;B; gives A and B, and
        // run skips blank pieces.
        String sp[] = tableScripts.split(";");

        System.out.println("tableScripts sp[] len " + sp.length);
        boolean run = run(db, sp);
        MelsaFenManager.piu_logger.Log("runTableScripts() END <b>run res:</b>" + run, Level.INFO, className);
        return run;
    }

    /**
     * Same checks as the table scripts plus a required INSERT. That INSERT test is case-sensitive,
     * so a file using only lowercase insert is refused, while the DROP and DELETE tests ignore
     * case.
     */
    private boolean runVariablesScripts(DbHandler db) {
        String variables = getVersionSavePath() + "\\VARIABLES_" + getPackage_name() + ".txt";
        MelsaFenManager.piu_logger.Log("runVariablesScripts() START <br><b>variables:</b> " + variables, Level.INFO, className);
        System.out.println("variables " + variables);
        File variablesFile = new File(variables);
        String varableScripts = Constants.readTxtFile(variablesFile);

        System.out.println("varableScripts>>> " + varableScripts);
        if (varableScripts.equals("")) {
            return false; // some thing bad to refuse
        }
        if (varableScripts.toUpperCase().contains("DROP") || varableScripts.toUpperCase().contains("DELETE")) {
            return false; // some thing bad to refuse
        }
        if (!varableScripts.contains("INSERT")) {
            return false; // some thing bad to refuse
        }

        if (!varableScripts.contains(";")) {
            return false; // not run
        }
        String sp[] = varableScripts.split(";");
        System.out.println("varableScripts sp[] len " + sp.length);
        boolean run = run(db, sp);
        MelsaFenManager.piu_logger.Log("runVariablesScripts() END <b>run res:</b>" + run, Level.INFO, className);
        return run;
    }

    /**
     * Applies the same checks as the variables scripts to LANGUES_ plus the package name; the
     * extra prints only trace each check.
     */
    private boolean runLanguesScripts(DbHandler db) {
        String languesPath = getVersionSavePath() + "\\LANGUES_" + getPackage_name() + ".txt";
        MelsaFenManager.piu_logger.Log("runLanguesScripts() START <br><b>languesPath:</b> " + languesPath, Level.INFO, className);
        System.out.println("languesPath " + languesPath);
        File languesFile = new File(languesPath);
        String langueScripts = Constants.readTxtFile(languesFile);
        System.out.println("langueScripts>>> " + langueScripts);
        if (langueScripts.equals("")) {
            return false; // some thing bad to refuse
        }

        System.out.println("langueScripts.toUpperCase().contains(\"DROP\") " + langueScripts.toUpperCase().contains("DROP"));
        System.out.println("langueScripts.toUpperCase().contains(\"DELETE\")) " + langueScripts.toUpperCase().contains("DELETE"));
        if (langueScripts.toUpperCase().contains("DROP") || langueScripts.toUpperCase().contains("DELETE")) {
            return false; // some thing bad to refuse
        }
        System.out.println("langueScripts.contains(\"INSERT\") " + langueScripts.contains("INSERT"));
        if (!langueScripts.contains("INSERT")) {
            return false; // some thing bad to refuse
        }
        System.out.println("langueScripts.contains(\";\") " + langueScripts.contains(";"));
        if (!langueScripts.contains(";")) {
            return false; // not run
        }
        String sp[] = langueScripts.split(";");
        System.out.println("langueScripts sp[] len " + sp.length);
        boolean run = run(db, sp);
        MelsaFenManager.piu_logger.Log("runLanguesScripts() END <b>run res:</b>" + run, Level.INFO, className);
        return run;
    }

    /**
     * Executes each non-blank piece in order and keeps going after a failure, so statements that
     * ran before or after a failed one stay applied. The result is true only if at least one
     * statement ran and none failed. For pieces a and b where b fails, the result is false. If
     * every piece is blank, run keeps its initial false.
     */
    private boolean run(DbHandler db, String[] toRun) {

        System.out.println("RUN START");
        MelsaFenManager.piu_logger.Log("RUN START: <br>toRun: " + toRun.length, Level.INFO, className);
        boolean run = false;
        int runSuccess = 0;
        if (toRun.length > 0) {
            boolean failed = false;
            for (String sql : toRun) {
                if (sql.trim().isEmpty()) {
                    continue;
                }
                run = db.executeQuery(sql);
                if (run) {
                    runSuccess++;
                } else {
                    failed = true;
                }
            }
            run = run && !failed;
        }
        System.out.println("RUN END " + run + ", runSuccess: " + runSuccess);
        MelsaFenManager.piu_logger.Log("RUN END <b>RUN SUCCESS</b>: " + runSuccess, Level.INFO, className);
        return run;
    }

    /**
     * Reads RELEASE_ plus the package name from the save folder and sends each line to the pane
     * with the same fixed arguments, then one newline.
     */
    public void logReleaseText(IshyigaPackage ishyiga) {
        String release_txt = getVersionSavePath() + "\\RELEASE_" + getPackage_name() + ".txt";
        System.out.println("release_txt SAVED PATH " + release_txt);
        File release_TXT = new File(release_txt);
        LinkedList<String> releaseLines = Constants.readTxtFileList(release_TXT);
        for (String releaseLine : releaseLines) {
            ishyiga.setTextPane(releaseLine, false, false, false, null, null, 14);
        }
        ishyiga.setTextPane("\n", false, false, false, null, null, 14);
        System.out.println("ablacadablaablacadabla\n " + releaseLines.size());
    }

    /**
     * The unzipped file count is only logged; the method returns true whatever that count is.
     */
    private boolean unzipLibraries(String destinLib) {
        String srcZIP = getVersionSavePath() + "\\LIBRARIES_" + getPackage_name() + ".zip";
        MelsaFenManager.piu_logger.Log("unzipLibraries() START <br>Destination lib " + destinLib + "<br>Src ZIP: " + srcZIP, Level.INFO, className);
        int filesUnzipped = Constants.unzipping(srcZIP, destinLib);
        MelsaFenManager.piu_logger.Log("unzipLibraries() END filesUnzipped: " + filesUnzipped, Level.INFO, className);
        return true;
    }

    /**
     * Non-static inner class holding the three script URLs from the release_script block;
     * scriptsCheck and the getLive methods read them through its getters.
     */
    private class Scripts {

        private final String variablesURL;
        private final String languesURL;
        private final String tablesURL;

        public Scripts(String xml) {
            variablesURL = Igicu.getTagValue("variables", xml);
            languesURL = Igicu.getTagValue("langues", xml);
            tablesURL = Igicu.getTagValue("tables", xml);
        }

        public String getVariablesURL() {
            return variablesURL;
        }

        public String getLanguesURL() {
            return languesURL;
        }

        public String getTablesURL() {
            return tablesURL;
        }

        @Override
        public String toString() {
            return "<br><b>Scripts:</b><br><b>variablesURL:</b>" + variablesURL
                    + "<br><b>languesURL:</b>" + languesURL
                    + "<br><b>tablesURL:</b>" + tablesURL;
        }
    }

    public boolean hasReleaseNote_txt() {
        return hasReleaseNote_txt;
    }

    public void setHasReleaseNote_txt(boolean hasReleaseNote_txt) {
        this.hasReleaseNote_txt = hasReleaseNote_txt;
    }

    public boolean hasReleaseNote_pdf() {
        return hasReleaseNote_pdf;
    }

    public void setHasReleaseNote_pdf(boolean hasReleaseNote_pdf) {
        this.hasReleaseNote_pdf = hasReleaseNote_pdf;
    }

    public boolean hasExecutable() {
        return hasExecutable;
    }

    public void setHasExecutable(boolean hasExecutable) {
        this.hasExecutable = hasExecutable;
    }

    public boolean hasScriptTableCreate() {
        return hasScriptTableCreate;
    }

    public void setHasTableCreate(boolean hasScriptTableCreate) {
        this.hasScriptTableCreate = hasScriptTableCreate;
    }

    public boolean hasVariables() {
        return hasVariables;
    }

    public void setHasVariables(boolean hasVariables) {
        this.hasVariables = hasVariables;
    }

    public boolean hasLangues() {
        return hasLangues;
    }

    public void setHasLangues(boolean hasLangues) {
        this.hasLangues = hasLangues;
    }

    public boolean hasLibraries() {
        return hasLibraries;
    }

    public void setHasLibraries(boolean hasLibraries) {
        this.hasLibraries = hasLibraries;
    }

    /**
     * Each getLive method downloads one URL to a fixed name in savePath. It sets its flag true on
     * success or false on IOException and returns that flag. doUpdate finds these files only if
     * savePath equals the path later given to setVersionSavePath.
     */
    public boolean getLiveReleaseNoteTXT(String savePath) {
        System.out.println("path release " + "mfite: " + savePath);
        //**try to download release as txt file*//
        try {
            Downloader.download(getRelease_note_txtURL(), savePath + "\\RELEASE_" + getPackage_name() + ".txt");
            setHasReleaseNote_txt(true);
            MelsaFenManager.piu_logger.Log("getLiveReleaseNote() downloaded", Level.INFO, className);
        } catch (IOException e) {
            System.err.println("Download release failed \n" + e);
            MelsaFenManager.piu_logger.Log("getLiveReleaseNote() download release failed<br>" + e, Level.SEVERE, className);
            setHasReleaseNote_txt(false);
        }
        return hasReleaseNote_txt();
    }

    /**
     * Saved beside the txt note as RELEASE_ plus the package name with a .pdf extension;
     * logReleaseText reads only the .txt one.
     */
    public boolean getLiveReleaseNotePDF(String savePath) {
        System.out.println("path release " + "mfite: " + savePath);
        //**try to download release as pdf file*//
        try {
            Downloader.download(getRelease_note_pdfURL(), savePath + "\\RELEASE_" + getPackage_name() + ".pdf");
            setHasReleaseNote_pdf(true);
            MelsaFenManager.piu_logger.Log("getLiveReleaseNote() downloaded", Level.INFO, className);
        } catch (IOException e) {
            System.err.println("Download release failed \n" + e);
            MelsaFenManager.piu_logger.Log("getLiveReleaseNote() download release failed<br>" + e, Level.SEVERE, className);
            setHasReleaseNote_pdf(false);
        }
        return hasReleaseNote_pdf();
    }

    /**
     * Saved under the underscored name, which replaceExe later looks for.
     */
    public boolean getLiveExecutable(String savePath) {
        System.out.println("path exe " + "mfite: " + savePath);
        //**try to download executable file*//
        try {
            Downloader.download(getRelease_executableURL(), savePath + "\\" + getPackage_EXE_NAME() + ".exe");
            setHasExecutable(true);
            MelsaFenManager.piu_logger.Log("getLiveExecutable() downloaded", Level.INFO, className);
        } catch (IOException e) {
            System.err.println("Download Executable failed \n" + e);
            MelsaFenManager.piu_logger.Log("getLiveExecutable() download exe failed<br>" + e, Level.SEVERE, className);
            setHasExecutable(false);
        }
        return hasExecutable();
    }

    public boolean getLiveTables(String savePath) {
        System.out.println("path tables " + "mfite: " + savePath);
        //**try to download table script file*//
        try {
            Downloader.download(getScripts().getTablesURL(), savePath + "\\TABLES_" + getPackage_name() + ".txt");
            setHasTableCreate(true);
            MelsaFenManager.piu_logger.Log("getLiveTables() downloaded", Level.INFO, className);
        } catch (IOException e) {
            System.err.println("Download Script table create failed \n" + e);
            MelsaFenManager.piu_logger.Log("getLiveTables() download tables failed<br>" + e, Level.SEVERE, className);
            setHasTableCreate(false);
        }
        return hasScriptTableCreate();
    }

    public boolean getLiveVariables(String savePath) {
        System.out.println("path Variables " + "mfite: " + savePath);
        //**try to download variables script file*//
        try {
            Downloader.download(getScripts().getVariablesURL(), savePath + "\\VARIABLES_" + getPackage_name() + ".txt");
            setHasVariables(true);
            MelsaFenManager.piu_logger.Log("getLiveVariables() downloaded", Level.INFO, className);
        } catch (IOException e) {
            System.err.println("Download Variables failed \n" + e);
            MelsaFenManager.piu_logger.Log("getLiveVariables() download variables failed<br>" + e, Level.SEVERE, className);
            setHasVariables(false);
        }
        return hasVariables();
    }

    public boolean getLiveLangue(String savePath) {
        System.out.println("path Langue " + "mfite: " + savePath);
        //**try to download langues script file*//
        try {
            Downloader.download(getScripts().getLanguesURL(), savePath + "\\LANGUES_" + getPackage_name() + ".txt");
            setHasLangues(true);
            MelsaFenManager.piu_logger.Log("getLiveLangue() downloaded", Level.INFO, className);
        } catch (IOException e) {
            System.err.println("Download Langues failed \n" + e);
            MelsaFenManager.piu_logger.Log("getLiveLangue() download langues failed<br>" + e, Level.SEVERE, className);
            setHasLangues(false);
        }
        return hasLangues();
    }

    /**
     * Uses downloadZip rather than download, unlike the other getLive methods.
     */
    public boolean getLiveLibraries(String savePath) {
        System.out.println("path Libraries " + "mfite: " + savePath);
        //**try to download libraries zip file*//
        try {
            Downloader.downloadZip(getRelease_libraryURL(), savePath + "\\LIBRARIES_" + getPackage_name() + ".zip");
            setHasLibraries(true);
            MelsaFenManager.piu_logger.Log("getLiveLibraries() downloaded", Level.INFO, className);
        } catch (IOException e) {
            System.err.println("Download Libraries failed \n" + e);
            MelsaFenManager.piu_logger.Log("getLiveLibraries() download libraries failed<br>" + e, Level.SEVERE, className);
            setHasLibraries(false);
        }
        return hasLibraries();
    }

    /**
     * HTML-tagged summary for the logger; the scripts part adds its own HTML through
     * Scripts.toString, or the text null for the two-argument form.
     */
    @Override
    public String toString() {

        return "<b>IshyigaUpdate</b><br>"
                + "<b>id:</b>" + id + "<br>"
                + "<b>current_version:</b>" + current_version + "<br>"
                + "<b>package_name:</b>" + package_name + "<br>"

                + "<b>ishyiga_version:</b>" + ishyiga_version + "<br>"
                + "<b>release_note_PDF_URL:</b>" + release_note_pdfURL + "<br>"
                + "<b>release_note_TXT_URL:</b>" + release_note_txtURL + "<br>"
                + "<b>release_executableURL:</b>" + release_executableURL + "<br>"
                + "<b>release_libraryURL:</b>" + release_libraryURL + "<br>"
                + "<b>cycle:</b>" + cycle + "<br>"
                + "<b>created_at:</b>" + created_at + ""
                + "" + scripts;
    }

    /**
     * Wraps release_id, version and release_date in one update tag, matching the closing tag
     * CheckUpdateResponse splits on and the tags the two-argument constructor reads. The values
     * are inserted without escaping.
     */
    String getUpdateXml2() {
        return "<update>"
                + "<release_id>"+ getId() +"</release_id>"
                + "<version>"+ getIshyiga_version() +"</version>"
                + "<release_date>"+ getCreated_at() +"</release_date>"
                + "</update>";
    }
}
