/*
 * Looks up views in the host activity by id, casting them unchecked to T.
 */
package andrei.brusentcov.common.android.maybe;

import android.app.Activity;
import android.view.View;

public class Cast<T extends View>
{
    public final Activity host;
    public Cast(Activity host) {this.host=host;}
    public T Get(int id){return (T)host.findViewById(id);}
}
