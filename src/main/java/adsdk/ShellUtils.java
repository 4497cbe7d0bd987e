/*
 * Starts sh, or su for root, feeds the command on its standard input and waits for the process to
 * end. Standard error is not read.
 */
package adsdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs one shell command and collects its exit code and trimmed standard output.
 */
public class ShellUtils {

    public static class ShellResult {
        public int exitCode;
        public String output;

        public ShellResult(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    public static ShellResult execute(String command, boolean isRoot) {
        Process process = null;
        try {
            // The command goes through stdin, not through exec arguments, so the shell interprets
            // it; the trailing exit makes the shell end after it.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
            os.close();
            // Output is drained before waitFor, so a command that prints a lot cannot block on a
            // full pipe.
            String output = readAll(process.getInputStream()).trim();
            int exitCode = process.waitFor();
            return new ShellResult(exitCode, output);
        } catch (Exception e) {
            AdLogger.warn("shell execute fail: " + command, e);
            // Any failure, including a missing su binary, gives exit code -1 and null output.
            return new ShellResult(-1, null);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
