package unnamed;

import androidx.recyclerview.widget.RecyclerView;


import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One adapter class serves many unrelated interfaces. The constructor sets kind and stores a
 * delegate of a matching runtime type, and each method casts delegate to the type it expects.
 * Calling a method on an instance built for another role throws ClassCastException.
 */
public final class ComponentAdapter implements ItemRangeListener {

    public static final Object LOCK = new Object();

    public final int kind;
    public Object delegate;

    public ComponentAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public ComponentAdapter(int mode) {
        this.kind = mode;
        switch (mode) {
            default:
                // Matching ignores case. Group 1 is the URL alternative, which needs
                // an http or https scheme, at least one dotted segment and at least one more
                // non-space character. Group 6 is the e-mail alternative. redactSensitive relies
                // on these group numbers, so adding a capturing group before them shifts both.
                this.delegate = Pattern.compile("(\\b((http|https)://)[-_A-Za-z0-9]+(\\.[_A-Za-z0-9]+)+([^\\s]+)\\b)|(\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\\b)", Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * Obscures URLs and e-mail addresses in free text. A URL the URI parser accepts keeps its
     * scheme, path, query and fragment, but its whole authority becomes "host-" plus a hash, so
     * user info and port are dropped too; a URL it rejects becomes "host-" plus a hash of the
     * whole URL. An address keeps its local part and its domain becomes "email-" plus a hash.
     * Text with no match is returned unchanged.
     */
    public String redactSensitive(String text) {
        Matcher matcher = ((Pattern) this.delegate).matcher(text);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                String url = matcher.group();
                try {
                    URI uri = new URI(url);
                    // hosts the URI parser cannot read (e.g. with underscores) fall back to the raw authority
                    String host = uri.getHost() != null ? uri.getHost() : uri.getAuthority();
                    StringBuilder authority = new StringBuilder();
                    authority.append("host-");
                    authority.append(Objects.hashCode(host));
                    url = new URI(uri.getScheme(), authority.toString(), uri.getPath(), uri.getQuery(), uri.getFragment()).toString();
                } catch (URISyntaxException e) {
                    url = "host-" + Objects.hashCode(url);
                }
                // quoteReplacement is needed because a '$' or '\' in the matched text would
                // otherwise be read as a group reference by appendReplacement.
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(url));
            } else if (matcher.group(6) != null) {
                String address = matcher.group();
                String[] split = address.split("@");
                if (split.length == 2) {
                    address = split[0] + "@" + ("email-" + split[1].hashCode());
                }
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(address));
            }
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        ((RecyclerView.Adapter) this.delegate).notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        ((RecyclerView.Adapter) this.delegate).notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) this.delegate).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        ((RecyclerView.Adapter) this.delegate).notifyItemRangeRemoved(positionStart, itemCount);
    }
}
