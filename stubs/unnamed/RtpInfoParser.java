// Stand-in for the RTSP client library's RTP-Info header parser (package unnamed), written from its callers.
package unnamed;

import android.net.Uri;

public final class RtpInfoParser {

    /**
     * "url=…;seq=…;rtptime=…" per track, tracks split by commas; a relative url is taken under the
     * session URI. Each track needs a url and a seq or rtptime (an absent one is -1).
     */
    public static ArrayBackedList parse(Uri sessionUri, String value) throws MalformedDataException {
        LinesBuilder timings = new LinesBuilder(4);
        for (String track : value.split(",")) {
            Uri uri = null;
            int sequenceNumber = -1;
            long rtpTimestamp = -1;
            try {
                for (String parameter : track.split(";")) {
                    int equals = parameter.indexOf('=');
                    String name = equals < 0 ? "" : parameter.substring(0, equals).trim();
                    String text = parameter.substring(equals + 1).trim();
                    if (name.equals("url")) {
                        uri = Uri.parse(text);
                        uri = uri.getScheme() != null ? uri : sessionUri.buildUpon().appendEncodedPath(text).build();
                    } else if (name.equals("seq")) {
                        sequenceNumber = Integer.parseInt(text);
                    } else if (name.equals("rtptime")) {
                        rtpTimestamp = Long.parseLong(text);
                    }
                }
            } catch (NumberFormatException e) {
                throw MalformedDataException.create("Invalid RTP-Info header " + value, e);
            }
            if (uri == null || (sequenceNumber < 0 && rtpTimestamp < 0)) {
                throw MalformedDataException.create("Invalid RTP-Info header " + value, null);
            }
            timings.add(new TrackTiming(uri, sequenceNumber, rtpTimestamp));
        }
        return timings.build();
    }

    public static final class TrackTiming {
        public final Uri uri;
        public final int sequenceNumber;
        public final long rtpTimestamp;

        TrackTiming(Uri uri, int sequenceNumber, long rtpTimestamp) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTimestamp = rtpTimestamp;
        }
    }
}
