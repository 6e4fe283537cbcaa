/*
 * Builds its whole view tree in code. A vertical LinearLayout holds containerLayout, a FrameLayout
 * with a padded title TextView, and below it a fragment_container FrameLayout that takes the rest
 * of the space. On first creation the FragmentFactory creates the class named by EXTRA_FRAGMENT,
 * and commitNow adds it at once. After a recreation, savedInstanceState is set, and the
 * FragmentManager puts back the fragment it saved.
 */
package jo.aec.ba;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.cf.bzfs.R;

/**
 * Hosts the fragment named by EXTRA_FRAGMENT, with the intent's extras as its arguments, under a
 * plain title bar (containerLayout) that a fragment with its own toolbar hides.
 */
public class CommonActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    public ViewGroup containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        containerLayout = new FrameLayout(this);
        TextView title = new TextView(this);
        title.setText(getTitle());
        // The padding values are in pixels, not dp.
        title.setPadding(32, 32, 32, 32);
        containerLayout.addView(title);
        root.addView(containerLayout);
        FrameLayout content = new FrameLayout(this);
        // The id is needed because the transaction adds the fragment by container id, and a
        // restored fragment goes back into that same id.
        content.setId(R.id.fragment_container);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            // Every extra is passed on as the fragment's arguments, including EXTRA_FRAGMENT
            // itself.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        }
    }
}
