package com.dalnetra.sneakers;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.posts.HomeFragment_;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.UploadBrinoRaImage;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

import app.image.PreparedImage;
import app.injection.brinora.BrinoRaUploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed and limited edition jobs, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends AppTest {
    /** The customer that startFollowing started the app as. */
    private String customer;

    /** Logs in as the designer and publishes editions with one image each as them; returns their ids. */
    private java.util.List<String> publish(String designer, String... names) {
        logIn(designer, "Secret123");
        BrinoRaUploader uploader = component().brinoRaUploaderProvider.get();
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (String name : names) {
            String editionId = UUID.randomUUID().toString();
            UploadBrinoRaImage image = new UploadBrinoRaImage(editionId, "shoe.png", 0);
            UploadImageUrl slot = uploader.brinoRaService.uploadBrinoRaImage(image).blockingGet().getResult();
            uploader.imageUploader.uploadChatImage(new UploadImageInfo(slot, new PreparedImage(new byte[]{1, 2, 3}, 1, 1))).blockingGet();
            image.setPath(slot.getPath());
            uploader.brinoRaService.saveBrinoRaImage(image).blockingGet();
            CreateBrinoRa edition = new CreateBrinoRa(editionId, name, 120f, "Hand painted", "br-velora", "m-glide",
                    Collections.singletonList(2), Collections.singletonList(Uri.parse("shoe.png")));
            assertTrue(uploader.brinoRaService.createBrinoRa(edition).blockingGet().isSuccess());
            ids.add(editionId);
        }
        return ids;
    }

    /** Registers a customer who follows the designer, and starts the app as them on the home feed. */
    private HomeActivity_ startFollowing(String designer) {
        int designerId = logIn(designer, "Secret123").getUserId();
        customer = register(false);
        logIn(customer, "Secret123");
        component().designerRepositoryProvider.get().api.followDesigner(designerId).blockingGet();
        return startAs(customer, "Secret123");
    }

    private static HomeFragment_ feed(HomeActivity_ home) {
        HomeFragment_ feed = (HomeFragment_) shownScreen(home);
        await(() -> !feed.loading);
        return feed;
    }

    private static View row(HomeFragment_ feed, int position) {
        feed.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.recyclerView.layout(0, 0, 1080, 1920);
        return feed.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theFeedShowsTheFollowedDesignersEditionsAndReloadsOnPull() {
        String designer = register(true);
        HomeActivity_ home = startFollowing(designer);
        HomeFragment_ feed = feed(home);
        assertEquals(View.VISIBLE, feed.emptyView.getVisibility());

        publish(designer, "First", "Second");
        logIn(customer, "Secret123");
        feed.onRefresh();
        await(() -> !feed.loading);
        assertEquals(2, feed.adapter.getItemCount());
        assertEquals("Second", feed.limitedEditions.get(0).getName());
        assertEquals("120.00 €", ((TextView) row(feed, 0).findViewById(R.id.priceTextView)).getText().toString());
        assertEquals(View.GONE, feed.emptyView.getVisibility());
    }
}
