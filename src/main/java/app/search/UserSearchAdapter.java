/*
 * Shows the search's JSON user objects in a RecyclerView. onCreateViewHolder inflates
 * item_search_user and wraps its four required views in a CardItemBinding. onBindViewHolder fills
 * the name, the fan and video counts and the avatar, then attaches a FollowClickListener carrying
 * this adapter, so a tap can reach searchFragment.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.user.binding.CardItemBinding;

import com.android.cf.bzfs.R;

import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class UserSearchAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public final SearchFragment searchFragment;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.card_view;
        CardView cardView = (CardView) view.findViewById(R.id.card_view);
        // Each lookup first records its id in missingId, so the exception names the first absent
        // view in the order card_view, iv_avatar, tv_desc, tv_name. The layout root must also be a
        // ConstraintLayout for the cast when the binding is created.
        if (cardView != null) {
            missingId = R.id.iv_avatar;
            ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            if (avatarView != null) {
                missingId = R.id.tv_desc;
                TextView descView = (TextView) view.findViewById(R.id.tv_desc);
                if (descView != null) {
                    missingId = R.id.tv_name;
                    TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                    if (nameView != null) {
                        CardItemBinding userBinding = new CardItemBinding((ConstraintLayout) view, cardView, avatarView, descView, nameView);
                        return new UserViewHolder(userBinding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        JSONObject user = (JSONObject) getItem(position);
        TextView textView = holder.binding.subtitle;
        // A null item leaves the name empty.
        textView.setText(user != null ? user.optString("uname") : null);
        textView = holder.binding.title;
        // For fans "120" and videos "8" this reads "粉丝：120    视频：8"; for a null item, string
        // concatenation prints "null" in both places.
        textView.setText("粉丝：" + (user != null ? user.optString("fans") : null) + "    视频：" + (user != null ? user.optString("videos") : null));
        RequestManager requestManager = Glide.with(holder.binding.icon);
        String upic = user != null ? user.optString("upic") : null;
        // addresses without a scheme are loaded over http://
        String url = upic != null
                ? (!StringsKt.startsWith(upic, "http://", false) && !StringsKt.startsWith(upic, "https://", false) ? "http://" + upic : upic)
                : null;
        // into() replaces any earlier request on this ImageView, so a recycled row does not later
        // receive the previous user's image.
        requestManager.asDrawable().load(url).into(holder.binding.icon);
        // A new listener replaces the old one on every bind, so a tap on a recycled holder acts on
        // the user now shown.
        holder.itemView.setOnClickListener(new FollowClickListener(this, user, holder));
    }

    public UserSearchAdapter(SearchFragment searchFragment) {
        super(new UserDiffCallback());
        this.searchFragment = searchFragment;
    }


}
