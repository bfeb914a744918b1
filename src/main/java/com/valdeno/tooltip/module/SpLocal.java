/*
 * Keeps SpHud filled from the system's now-playing media session. One daemon thread runs the query
 * command once a second and reads its key=value lines (title, artist, playing, position, duration,
 * level). The command comes from the valdeno.nowplaying.cmd system property; on Windows it defaults
 * to a PowerShell query of the media transport controls. A failed or empty answer, or no command,
 * leaves title null so SpHud shows "nothing playing".
 */
package com.valdeno.tooltip.module;

import com.valdeno.tooltip.DonutTooltip;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One background thread writes into SpHud's static fields; everything else here is a helper for
 * that loop.
 */
public class SpLocal {
    /**
     * The script prints title, artist, playing, position and duration lines but no level line, so
     * on this path level parses from its default of "0".
     */
    static final String PS_QUERY =
        "[void][Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager,Windows.Media.Control,ContentType=WindowsRuntime];"
      + "Add-Type -AssemblyName System.Runtime.WindowsRuntime;"
      + "function Await($t,$r){$m=[System.WindowsRuntimeSystemExtensions].GetMethods()|?{$_.Name -eq 'AsTask' -and $_.GetParameters().Count -eq 1 -and $_.GetParameters()[0].ParameterType.Name -eq 'IAsyncOperation`1'}|select -First 1;"
      + "$k=$m.MakeGenericMethod($r).Invoke($null,@($t));$k.Wait(-1)|Out-Null;$k.Result};"
      + "$g=Await ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager]::RequestAsync()) ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager]);"
      + "$s=$g.GetCurrentSession();if($s){$p=Await ($s.TryGetMediaPropertiesAsync()) ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionMediaProperties]);"
      + "$t=$s.GetTimelineProperties();'title='+$p.Title;'artist='+$p.Artist;"
      + "'playing='+($s.GetPlaybackInfo().PlaybackStatus -eq 'Playing');"
      + "'position='+[long]$t.Position.TotalMilliseconds;'duration='+[long]$t.EndTime.TotalMilliseconds}";

    /**
     * Stays null until start and is never cleared, so only one poller runs per JVM.
     */
    static Thread thread;

    /**
     * synchronized so that concurrent callers create at most one thread. Each pass polls, then
     * sleeps 1 s. An interrupt during the sleep ends the loop, and the daemon flag keeps the
     * thread from holding the JVM open.
     */
    public static synchronized void start() {
        if (thread != null) return;
        thread = new Thread(() -> {
            while (true) {
                poll();
                try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
            }
        }, "valdeno-nowplaying");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * A non-empty system property wins and runs through sh -c, so it may hold arguments and pipes.
     * On other systems than Windows, with no property set, the result is null and poll finds no
     * title.
     */
    static String[] command() {
        String cmd = System.getProperty("valdeno.nowplaying.cmd");
        if (cmd != null && !cmd.isEmpty()) return new String[] {"sh", "-c", cmd};
        if (System.getProperty("os.name", "").startsWith("Windows"))
            return new String[] {"powershell", "-NoProfile", "-Command", PS_QUERY};
        return null;
    }

    /**
     * Blocks until the command exits, so it costs one process launch per call. Tests call it
     * directly to get a result at once.
     */
    static void poll() {
        String[] cmd = command();
        Map<String, String> v = new HashMap<>();
        if (cmd != null) {
            try {
                // Merging stderr into stdout means error text is read through the same loop, and
                // lines in it that contain "=" are parsed like the rest.
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        int eq = line.indexOf('=');
                        // eq > 0 skips lines with no "=" or a leading one. Only the first "="
                        // splits, so a title "a=b" keeps "b". A repeated key keeps its last value.
                        if (eq > 0) v.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
                // A nonzero exit status discards everything parsed, even good lines.
                if (p.waitFor() != 0) v.clear();
            } catch (Exception e) {
                DonutTooltip.LOGGER.warn("[SpLocal] query failed: {}", e.getMessage());
                v.clear();
            }
        }
        String title = v.get("title");
        // Only title and playing are reset here; artist, times and level keep their last values.
        if (title == null || title.isEmpty()) { SpHud.title = null; SpHud.playing = false; return; }
        try {
            SpHud.artist = v.getOrDefault("artist", "");
            SpHud.playing = Boolean.parseBoolean(v.get("playing"));
            SpHud.progressMs = Long.parseLong(v.getOrDefault("position", "0"));
            SpHud.durationMs = Long.parseLong(v.getOrDefault("duration", "0"));
            SpHud.level = Integer.parseInt(v.getOrDefault("level", "0"));
            SpHud.updatedAt = System.currentTimeMillis();
            // The title is assigned last, so a parse failure above leaves it null and SpHud shows
            // nothing playing.
            SpHud.title = title;
        } catch (NumberFormatException e) {
            SpHud.title = null;
        }
    }
}
