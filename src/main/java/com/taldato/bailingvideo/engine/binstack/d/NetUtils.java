/*
 * Network helpers: a ping runner, an HTTP stream opener, decimal rounding helpers and a command
 * runner. The ping runner starts the system ping, waits up to 20 seconds and parses the round-trip
 * times. The command runner uses the same timeout. waitWithTimeout calls Process.waitFor on a
 * ProcessWaiter thread and joins that thread. It returns the process only if it exited in time,
 * and destroys it otherwise.
 */
package com.taldato.bailingvideo.engine.binstack.d;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeoutException;

import com.taldato.bailingvideo.engine.binstack.stats.PingResult;
import com.taldato.bailingvideo.engine.context.AppContext;

public class NetUtils {

    /**
     * Copied once from AppContext.AppConfig when the class initializes, so later config changes do
     * not reach these fields.
     */
    public static int pingCount = AppContext.AppConfig.pingCount;
    public static int pingSize = AppContext.AppConfig.pingSize;

    public static boolean enabled = false;

    public static PingResult ping(String ip, String tm, String count, String size) {
        BinLog.printInfo("Sniffer Ping Test Start------");
        PingResult pr = new PingResult();
        // count must parse as an integer. It sizes the times array, and each slot starts at -1 so
        // a probe with no reply stays -1.
        pr.times = new float[Integer.valueOf(count)];
        for (int i = 0; i < pr.times.length; i++) {
            pr.times[i] = -1;
        }
        pr.ip = ip;
        StringBuilder cmd = new StringBuilder();
        cmd.append("ping -c ").append(count).append(" -s ").append(size).
                append(" -w ").append(tm).append(" ").append(pr.ip);
        BinLog.printInfo("Sniffer Ping Test " + cmd.toString());
        try {
            // The arguments go to exec as an array, so ip and the other values reach ping as
            // separate arguments with no shell word splitting.
            String[] args = new String[] { "ping", "-c", count, "-s", size, "-w", tm, pr.ip };
            // Output is read only after ping has exited or been destroyed. On timeout the result
            // comes back with every time still -1.
            Process proc = waitWithTimeout(Runtime.getRuntime().exec(args));
            if (proc == null)
                return pr;
            InputStream inputStream = proc.getInputStream();
            // 逐行读取ping 命令的返回值
            BufferedReader bfreader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer lines = new StringBuffer();
            int a = 0;
            String line;
            while ((line = bfreader.readLine()) != null) {
                lines.append(line).append("\r\n");
                BinLog.printInfo("Sniffer Ping Test: " + line);
                if (line.contains("time=")) {
                    // Takes the text between "time=" and " ms". A line ending "time=12.3 ms" gives
                    // 12.3, which goes into the next free slot in reply order.
                    String time = line.substring(line.indexOf("time=") + "time=".length(),
                            line.indexOf(" ms"));
                    if (!TextUtils.isEmpty(time)) {
                        // Float.valueOf throws on text it cannot parse, and the array index throws
                        // once more replies arrive than count. Either exception lands in the
                        // catch, and the times already stored are kept.
                        pr.times[a] = Float.valueOf(time);
                        a++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the return is in finally, pr is handed back in every case, including after
            // an exception.
            return pr;
        }

    }

    public static InputStream openStream(String aURL) throws IOException {
        URL url = new URL(aURL);
        HttpURLConnection urlconn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set, so reads use the connection's default timeout. The
        // caller owns the returned stream and must close it.
        urlconn.setConnectTimeout(3000);
        urlconn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        InputStream in = urlconn.getInputStream();
        return in;

    }

    public static String bytesToString(byte[] arrayB) {
        if (arrayB == null)
            return null;
        // Decodes with the platform default charset.
        return new String(arrayB);
    }

    public static double divide(double x, double y) {
        // new BigDecimal(double) keeps the exact binary value of its argument. The quotient is
        // rounded half-up to 4 decimals, so divide(2, 3) gives 0.6667. A y of 0 throws
        // ArithmeticException.
        BigDecimal a = new BigDecimal(x);
        BigDecimal b = new BigDecimal(y);
        return a.divide(b, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int roundToInt(double a) {
        BigDecimal b = new BigDecimal(a);
        // Rounds half-up to a whole number through its decimal string, so 2.5 becomes 3 and -2.5
        // becomes -3. A value outside int range makes parseInt throw NumberFormatException.
        String result = b.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        return Integer.parseInt(result);

    }

    public static Process execWithTimeout(String cmd) throws IOException,
            InterruptedException, TimeoutException {
        Runtime runtime = Runtime.getRuntime();
        // Runtime.exec(String) splits the command on whitespace. A null return means the 20-second
        // wait ran out or was interrupted.
        Process proc = runtime.exec(cmd);
        return waitWithTimeout(proc);
    }

    private static Process waitWithTimeout(Process proc) {
        ProcessWaiter pw = new ProcessWaiter(proc);
        pw.start();
        try {
            // exitCode is set only when waitFor returns, so a null value after the join means the
            // process was still running.
            pw.join(20000); // 20 seconds timeout
            if (pw.exitCode != null)
                return proc;
        } catch (InterruptedException ex) {
            // Stops the waiter and restores the caller's interrupt flag, then falls through so the
            // process is destroyed.
            pw.interrupt();
            Thread.currentThread().interrupt();
        }
        proc.destroy();
        return null;
    }

    private static class ProcessWaiter extends Thread {
        private final Process process;
        private Integer exitCode;

        private ProcessWaiter(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            try {
                exitCode = process.waitFor();
            } catch (InterruptedException ignore) {
            }
        }
    }

}
