// Stand-in for the RTSP client library's SDP parser (package unnamed), written from its callers.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SdpParser {

    private static final Pattern LINE = Pattern.compile("([a-z])=(.*)");

    /** Session name, attributes and media sections; other fields are skipped. */
    public static Description parse(String text) throws MalformedDataException {
        Description description = new Description();
        Media media = null;
        for (String line : text.split("\r?\n")) {
            Matcher matcher = LINE.matcher(line);
            if (line.isEmpty()) {
                continue;
            }
            if (!matcher.matches() || (matcher.group(1).equals("v") && !matcher.group(2).equals("0"))) {
                throw MalformedDataException.create("Malformed SDP line: " + line, null);
            }
            String value = matcher.group(2);
            switch (matcher.group(1)) {
                case "s":
                    description.sessionName = value;
                    break;
                case "m":
                    media = new Media(value);
                    description.media.add(media);
                    break;
                case "a":
                    (media == null ? description.attributes : media.attributes).add(value);
                    break;
                default:
                    break;
            }
        }
        return description;
    }

    public static final class Description {
        public String sessionName;
        public final List<String> attributes = new ArrayList<>();
        public final List<Media> media = new ArrayList<>();
    }

    public static final class Media {
        /** The m= line's value, such as "video 0 RTP/AVP 96". */
        public final String description;
        public final List<String> attributes = new ArrayList<>();

        Media(String description) {
            this.description = description;
        }
    }
}
