// Small replacement for the image loader d.g.a.d_2, handing the work to Picasso:
// d_2.B(activity).m(url).z(imageView) loads the image at url into the view.
package d.g.a;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class d_2 {

    private final Activity activity;
    private String url;

    private d_2(Activity activity) {
        this.activity = activity;
    }

    public static d_2 B(Activity activity) {
        return new d_2(activity);
    }

    public d_2 m(String url) {
        this.url = url;
        return this;
    }

    /** A null or empty URL leaves the view without a picture. */
    public void z(ImageView view) {
        Picasso.with(activity).load(TextUtils.isEmpty(url) ? null : url).into(view);
    }
}
