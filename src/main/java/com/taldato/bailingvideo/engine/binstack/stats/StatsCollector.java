/*
 * Turns one round of native WebRTC stats reports into a StatsSnapshot, along with loss and
 * audio-level figures. collect calls parseReport, which walks every report. It builds StreamStats
 * for received and sent ssrc reports, takes the rtt from the active candidate pair and records
 * audio levels. It then derives kbit and loss figures for the interval by comparing cumulative
 * counters with the previous snapshot and the prev* fields. collect forwards loss and levels to
 * the engine's event handler, and the static listener receives the snapshot. Every delta is
 * measured against the previous call, so the first call's kbit figures are the raw totals.
 */
package com.taldato.bailingvideo.engine.binstack.stats;

import android.text.TextUtils;

import com.taldato.bailingvideo.BlinkEngine;
import com.taldato.bailingvideo.engine.context.AppContext;
import com.blink.RtcStatsReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses native webrtc stats and provides snapshots to a listener.
 */
public class StatsCollector {
  public interface StatsListener {
    public void onStatsReady(StatsSnapshot report);
  }

  /**
   * Static, so every collector shares it; it receives each snapshot before that snapshot becomes
   * the next baseline.
   */
  public static StatsListener listener;

  private String audioInputLevel;
  /**
   * Maps stream name to a 0..9 level. Entries are only added or overwritten, never removed, so a
   * stream keeps its last level after its reports stop.
   */
  private HashMap<String, String> audioOutputLevels = new HashMap<>();

  /**
   * Recomputed on each parse, and left at 0 whenever the counters give no usable delta.
   */
  private int networkSendLoss = 0;
  private int networkReceiveLoss = 0;

  /**
   * Cumulative send counters, assigned from the last sending ssrc report in the array rather than
   * summed.
   */
  int sentPackets = 0;
  int sentLostPackets = 0;
  int prevSentPackets = 0;
  int prevSentLost = 0;
  /**
   * Received counters, summed each call over all receiving ssrc reports, including streams whose
   * track id is not in trackIds.
   */
  int receivedPackets = 0;
  int receivedLost = 0;
  int prevReceivedPackets = 0;
  int prevReceivedLost = 0;
  /**
   * Baseline for per-stream deltas; replaced by the new snapshot at the end of each parseReport.
   */
  private StatsSnapshot lastStats = new StatsSnapshot();

    // Maps (audio level / 1000) to a 0..9 scale.
    int[] audioLevelTable = new int[] {0, 1, 2, 3, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};

    /**
     * parseReport must run first, because the handler calls read the loss and level fields it
     * sets. Loss goes out only when the config enables it; levels go out whenever a handler
     * exists.
     */
    public void collect(RtcStatsReport[] nativeReport, HashMap<String, String> trackIds) {
        parseReport(nativeReport, trackIds);
        if (AppContext.config.reportNetworkLoss && BlinkEngine.getInstance().getEventHandler() != null) {
            BlinkEngine.getInstance().getEventHandler().onNetworkSentLost(networkSendLoss);
            BlinkEngine.getInstance().getEventHandler().onNetworkReceiveLost(networkReceiveLoss);
        }
        if (BlinkEngine.getInstance().getEventHandler() != null) {
            BlinkEngine.getInstance().getEventHandler().onAudioReceivedLevel(audioOutputLevels);
            BlinkEngine.getInstance().getEventHandler().onAudioInputLevel(audioInputLevel);
        }
    }

  /**
   * Parsing the native stats.
   *
   * @param nativeReport the native stats reports
   * @param trackIds maps track ids to stream names
   */
    private void parseReport(RtcStatsReport[] nativeReport, HashMap<String, String> trackIds) {

        // The receive sums restart at zero because every report adds to them; the send counters
        // are assigned, not added, so they need no reset.
        networkSendLoss = 0;
        networkReceiveLoss = 0;
        receivedPackets = 0;
        receivedLost = 0;

        StatsSnapshot stats = new StatsSnapshot();
        stats.receivedKbits = 0;
        stats.sendKbits = 0;

        // Each report has its own try, so a bad value skips only the rest of that report.
        for (RtcStatsReport report : nativeReport) {
            try {
                String trackId = "";
                if (report.type.equals("ssrc")) {
                    // The report's string form is searched for the key name to tell receiving from
                    // sending reports; a report that holds both goes through both blocks.
                    if (report.toString().contains("packetsReceived")) {
                        StreamStats receivedStream = new StreamStats();
                        receivedStream.sending = false;
                        for (RtcStatsReport.Value stat : report.values) {
                            if (stat.name.equals("googTrackId")) {
                                trackId = stat.value;
                            }
                            if (stat.name.equals("googCodecName")) {
                                receivedStream.codec = stat.value;
                            }
                            if (stat.name.equals("mediaType")) {
                                receivedStream.mediaType = stat.value;
                            }
                            if (stat.name.equals("googRtt")) {
                                receivedStream.rttMs = parseInt(stat.value);
                            }
                            if (stat.name.equals("bytesReceived")) {
                                // bytes * 8 / 1024 reduces to bytes / 128: 256000 bytes become
                                // 2000 kbits, and integer division drops the remainder.
                                receivedStream.totalKbits = parseInt(stat.value) / 128;
                            }
                            if (stat.name.equals("googFrameRateReceived")) {
                                receivedStream.frameRate = parseInt(stat.value);
                            }
                            if (stat.name.equals("googFrameWidthReceived")) {
                                receivedStream.frameWidth = parseInt(stat.value);
                            }
                            if (stat.name.equals("googFrameHeightReceived")) {
                                receivedStream.frameHeight = parseInt(stat.value);
                            }
                            if (stat.name.equals("packetsLost")) {
                                receivedStream.packetsLost = parseInt(stat.value);
                                receivedLost += parseInt(stat.value);
                            }
                            if (stat.name.equals("packetsReceived")) {
                                receivedStream.packets = parseInt(stat.value);
                                receivedPackets += parseInt(stat.value);
                            }
                        }
                        // Streams whose track id is not in trackIds stay out of the snapshot.
                        if (trackIds.containsKey(trackId)) {
                            receivedStream.name = trackIds.get(trackId);
                            if (report.toString().contains("[mediaType: audio]")) {
                                //AUDIO 流,按trackID和kind:audio 进行区分
                                if (stats.receiveAudioStreams.get(receivedStream.name) == null) {
                                    stats.receiveAudioStreams.put(receivedStream.name, receivedStream);
                                } else {
                                    // Two reports with the same stream name and kind are merged:
                                    // kbits and lost packets add up, while packets and the other
                                    // fields come from the later report.
                                    receivedStream.totalKbits += stats.receiveAudioStreams.get(receivedStream.name).totalKbits;
                                    receivedStream.packetsLost += stats.receiveAudioStreams.get(receivedStream.name).packetsLost;
                                    stats.receiveAudioStreams.put(receivedStream.name, receivedStream);
                                }
                            } else {
                                //VIDEO流,按trackID和kind:video 进行区分
                                if (stats.receiveVideoStreams.get(receivedStream.name) == null) {
                                    stats.receiveVideoStreams.put(receivedStream.name, receivedStream);
                                } else {
                                    receivedStream.totalKbits += stats.receiveVideoStreams.get(receivedStream.name).totalKbits;
                                    receivedStream.packetsLost += stats.receiveVideoStreams.get(receivedStream.name).packetsLost;
                                    stats.receiveVideoStreams.put(receivedStream.name, receivedStream);

                                }
                            }
                        }
                    }
                    if (report.toString().contains("packetsSent")) {
                        StreamStats videoSendStream = new StreamStats();
                        videoSendStream.sending = true;
                        for (RtcStatsReport.Value stat : report.values) {
                            if (stat.name.equals("googCodecName")) {
                                videoSendStream.codec = stat.value;
                            }
                            if (stat.name.equals("googTrackId")) {
                                trackId = stat.value;
                            }
                            if (stat.name.equals("mediaType")) {
                                videoSendStream.mediaType = stat.value;
                            }
                            if (stat.name.equals("googFrameHeightSent")) {
                                videoSendStream.frameHeight = parseInt(stat.value);
                            }
                            if (stat.name.equals("googFrameRateSent")) {
                                videoSendStream.frameRate = parseInt(stat.value);
                            }
                            if (stat.name.equals("googFrameWidthSent")) {
                                videoSendStream.frameWidth = parseInt(stat.value);
                            }
                            if (stat.name.equals("googRtt")) {
                                videoSendStream.rttMs = parseInt(stat.value);
                            }
                            if (stat.name.equals("bytesSent")) {
                                videoSendStream.totalKbits = parseInt(stat.value) / 128;
                            }
                            if (stat.name.equals("packetsLost")) {
                                videoSendStream.packetsLost = parseInt(stat.value);
                                sentLostPackets = parseInt(stat.value);
                            }
                            if (stat.name.equals("packetsSent")) {
                                videoSendStream.packets = parseInt(stat.value);
                                sentPackets = parseInt(stat.value);
                            }
                        }
                        // Sent streams are keyed by the raw track id, not by the mapped name that
                        // received streams use.
                        videoSendStream.name = trackId;
                        if (report.toString().contains("[mediaType: audio]")) {
                            // The initial audio send baseline is an empty StreamStats, so the
                            // first call measures against zero counters; audio kbits are scaled by
                            // the configured factor and truncated to a whole number.
                            videoSendStream.lossPercent =
                                    calcLossRate(videoSendStream,this.lastStats.sendAudioStream);
                            videoSendStream.kbitsDelta =
                                    Double.valueOf(calcKbitsDelta(videoSendStream,this.lastStats.sendAudioStream) * AppContext.config.audioKbitsFactor).longValue();
                            stats.sendKbits += videoSendStream.kbitsDelta;
                            stats.sendAudioStream = videoSendStream;
                        } else {
                            // A video track with no earlier snapshot gets 0 loss, and its whole
                            // total counts as the delta.
                            videoSendStream.lossPercent =
                                    calcLossRate(videoSendStream, this.lastStats.sendVideoStreams.get(videoSendStream.name));
                            videoSendStream.kbitsDelta =
                                    calcKbitsDelta(videoSendStream,this.lastStats.sendVideoStreams.get(videoSendStream.name));
                            stats.sendKbits += videoSendStream.kbitsDelta;
                            stats.sendVideoStreams.put(videoSendStream.name, videoSendStream);
                        }
                    }
                    
                }
                // The active candidate pair carries the connection rtt.
                if (report.type.equals("googCandidatePair")
                        && report.toString().contains("[googActiveConnection: true]")) {
                    for (RtcStatsReport.Value stat : report.values) {
                        if (stat.name.equals("googRtt")) {
                            stats.rttMs = parseInt(stat.value);
                        }
                        
                    }

                }

                if (report.type.equals("ssrc") && report.toString().contains("[mediaType: audio]")) {
                    if (report.toString().contains("packetsReceived")) {
                    AudioLevels audioLevels = new AudioLevels();

                    for (RtcStatsReport.Value stat : report.values) {
                        if (stat.name.equals("googTrackId")) {
                            audioLevels.trackId = stat.value;
                        }

                        if (stat.name.equals("audioOutputLevel")) {
                            // Dividing by 1000 turns the raw level into an index into the 33-entry
                            // audioLevelTable, so values 0 to 32999 give indices 0 to 32. An index
                            // outside the table throws, and so does empty text, since this uses
                            // Integer.valueOf rather than parseInt; the catch then skips the
                            // report.
                            int audioLevel = (Integer.valueOf(stat.value) / 1000);
                            audioLevels.level = String.valueOf(audioLevelTable[audioLevel]);
                        }
                    }
                    // An unmapped track id yields a null name, which HashMap accepts as a key.
                    audioLevels.name = trackIds.get(audioLevels.trackId);
                        audioOutputLevels.put(audioLevels.name, audioLevels.level);

                    }
                    if (report.toString().contains("packetsSent")) {
                        SentAudioLevels sentAudio = new SentAudioLevels();
                        for (RtcStatsReport.Value stat : report.values) {
                            if (stat.name.equals("audioInputLevel")) {
                                int audioLevel = Integer.valueOf(stat.value) / 1000;
                                sentAudio.inputLevel = String.valueOf(audioLevelTable[audioLevel]);
                            }
                        }
                        // Left unchanged when no sending audio report appears, so the previous
                        // level is reported again.
                        audioInputLevel = sentAudio.inputLevel;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: with 1000 received and 20 lost last call, and 1090 and 30 now, 10 * 100 / (90 +
        // 10) gives 10. No new received packets counts as 100. A negative delta, as when a stream
        // disappears, leaves the loss at 0.
        if((receivedPackets - prevReceivedPackets) >=0 && (receivedLost - prevReceivedLost) >= 0){
	          if((receivedPackets - prevReceivedPackets) == 0 ){
	              networkReceiveLoss = 100;
	          }else {
		       networkReceiveLoss = (receivedLost - prevReceivedLost) * 100 / ((receivedPackets - prevReceivedPackets) + (receivedLost - prevReceivedLost));
	          }  
        }
        prevReceivedPackets = receivedPackets;
        prevReceivedLost = receivedLost;
        // Send loss is set only when both the sent and lost counts grew, so new packets with no
        // new loss leave it at 0.
        if((sentPackets - prevSentPackets) > 0 && (sentLostPackets - prevSentLost) > 0){
            networkSendLoss = (sentLostPackets - prevSentLost) * 100 / ((sentPackets - prevSentPackets) + (sentLostPackets - prevSentLost));
          
        }
        prevSentPackets = sentPackets;
        prevSentLost = sentLostPackets;
    // Received deltas are computed after the loop because merged streams are final only once every
    // report has been seen.
    long overallRecvKbitsDelta = 0l;
    for (Map.Entry<String, StreamStats> videoStat : stats.receiveVideoStreams.entrySet()) {
      StreamStats stream = videoStat.getValue();
      StreamStats last = lastStats.receiveVideoStreams.get(videoStat.getKey());
      stream.kbitsDelta = calcKbitsDelta(stream, last);
      stream.lossPercent = calcLossRate(stream, last);
      overallRecvKbitsDelta += stream.kbitsDelta;
    }
    long recvAudioKbitsDelta = 0l;
    for (Map.Entry<String, StreamStats> audioStat : stats.receiveAudioStreams.entrySet()) {
      StreamStats stream = audioStat.getValue();

      StreamStats last = lastStats.receiveAudioStreams.get(audioStat.getKey());
      // Audio receive kbits use the same factor as audio send.
      stream.kbitsDelta = Double.valueOf(calcKbitsDelta(stream, last) * AppContext.config.audioKbitsFactor).longValue();
      stream.lossPercent = calcLossRate(stream, last);
      recvAudioKbitsDelta += stream.kbitsDelta;
    }
    overallRecvKbitsDelta += recvAudioKbitsDelta;
    stats.receivedKbits = overallRecvKbitsDelta;

    if (AppContext.config.receiveOnly) {
        // drop send-side stats when only receiving
       if(stats.sendAudioStream != null)
         stats.sendAudioStream = null;
       if(stats.sendVideoStreams != null)
         stats.sendVideoStreams.clear();       
    }

    // The listener gets the same object that becomes lastStats, so any change it makes carries
    // into the next call's deltas.
    if (listener != null)
      listener.onStatsReady(stats);
    this.lastStats = stats;
  }

  /**
   * Returns 0 for null, empty or non-numeric text, so a missing stat reads as zero instead of
   * aborting the report.
   */
  private int parseInt(String value) {
    try {
      if (!TextUtils.isEmpty(value)) {
        return Integer.valueOf(value);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return 0;
  }

  /**
   * Example: packets going from 500 to 600 and lost from 5 to 10 give 5 * 100 / 105 = 4. A missing
   * snapshot gives 0, and no change in packets gives 100. Absolute differences keep a counter that
   * fell from producing a negative result.
   */
  private long calcLossRate(StreamStats stream, StreamStats last) {
    if (stream == null || last == null)
      return 0;
    long delta = Math.abs(stream.packets - last.packets);
    long deltaLost = Math.abs(stream.packetsLost - last.packetsLost);
    // no new packets counts as full loss
    long percent = 100;
    if (delta != 0)
      percent = deltaLost * 100 / (delta + deltaLost);
    return percent;
  }

  /**
   * Example: totals of 2000 and then 2600 give 600; without a baseline the whole cumulative total
   * counts.
   */
  private long calcKbitsDelta(StreamStats stream, StreamStats last) {
    return last != null ? stream.totalKbits - last.totalKbits : stream.totalKbits;
  }
}
