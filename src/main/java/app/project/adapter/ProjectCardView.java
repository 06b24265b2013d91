package app.project.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;

import i.e.g.b.a.b;
import i.e.g.f.r_2;
import i.e.g.j.c;
import i.e.j.p.a;

import ui.common.ValueHolder;

/**
 * One project card. InjectedProjectCardView assigns its views, and requirement is what its taps
 * act on.
 */
public class ProjectCardView extends RelativeLayout {
    public SimpleDraweeView imageView;

    public TextView nameView;

    public CardView overlay;

    public ValueHolder placeholder;

    public final ProjectActionListener listener;
    public CustomizationRequirement requirement;

    public ProjectCardView(final Context context, final ProjectActionListener listener) {
        super(context);
        this.listener = listener;
    }

    private void setImage(final String uri) {
        imageView.getHierarchy().p(r_2.g);
        c draweeView = imageView;
        ImageRequestBuilder builder = ImageRequestBuilder.b(Uri.parse(uri));
        builder.c_3 = new i.e.j.d.e_2(500, 500);
        a imageRequest = builder.a();

        i.e.g.d.c controller = b.a();
        controller.n = draweeView.getController();
        controller.e = imageRequest;
        draweeView.setController(controller.b());
    }

    public void bind(final CustomizationRequirement requirement) {
        // Stored so the click handlers act on whichever project was bound last.
        this.requirement = requirement;

        // With no revision or no image URL, nothing is loaded and any image already shown stays.
        if (requirement.getRevision() != null && requirement.getRevision().getImageDownload() != null) {
            setImage(requirement.getRevision().getImageDownload());
        }

        nameView.setVisibility(View.VISIBLE);
        String name = requirement.getProjectName();
        // A null name shows as empty text rather than "null".
        nameView.setText(name != null ? name : "");
    }
}
