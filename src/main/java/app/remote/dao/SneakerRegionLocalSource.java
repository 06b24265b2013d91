/*
 * Rebuilds a sneaker's saved design from app-private storage. It reads metadata.json under the
 * files directory and parses it with Gson into revision elements. It then turns each region into a
 * SneakerRegion that holds its elements and background color. Image elements have their bitmap
 * loaded through FileUtils and re-encoded as PNG into a byte stream, while other element types get
 * an empty stream. Nothing is cached, so each call reads the files again.
 */
package app.remote.dao;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalnetra.sneakers.domain.revisions.ImageSneakerRegionElement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.BaseJSONElementWrapper;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.ImageJSONElement;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RegionJSONElement;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RevisionJSONElement;

import app.editor.imageoptions.FileUtils;
import com.google.gson.Gson;
import i.j.a.i.repository.RegionRepository;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SneakerRegionLocalSource implements RegionRepository {

    public final Context context;

    public SneakerRegionLocalSource(Context context) {
        this.context = context;
    }


    @Override
    public List<SneakerRegion> getSneakerRegions(String sneakerId, String searchPath) {
        // Stays null when the metadata file cannot be opened, so the caller gets null rather than
        // an empty list.
        List<SneakerRegion> sneakerRegions = null;

        BufferedReader reader = null;

        try {
            // The path is plain string concatenation, so searchPath needs separators on both
            // sides. For example, filesDir "/data/files", searchPath "/designs/" and id "42" give
            // "/data/files/designs/42/metadata.json".
            reader = new BufferedReader(new FileReader(context.getFilesDir() + searchPath + sneakerId + "/metadata.json"));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (reader != null) {
            // Parse metadata.json into a RevisionJSONElement
            Gson gson = new Gson();
            RevisionJSONElement jsonElement;
            try {
                jsonElement = gson.fromJson(reader, RevisionJSONElement.class);
            } finally {
                // Closing in finally releases the file even when Gson throws while parsing.
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            sneakerRegions = new ArrayList<>();
            for (RegionJSONElement currentRegion: jsonElement.getContent()) {
                List<ImageSneakerRegionElement> imageSneakerRegionElements = new ArrayList<>();
                for (BaseJSONElementWrapper wrapper: currentRegion.getChildren()) {

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The type match ignores case, and image paths are resolved against searchPath
                    // alone, without sneakerId. PNG is lossless, so Android ignores the quality
                    // value 100.
                    if (wrapper.getType().equalsIgnoreCase("Image"))
                        FileUtils.loadBitmap(context, searchPath + wrapper.getElement().getImageURL()).compress(Bitmap.CompressFormat.PNG, 100, stream);

                    // Size, position, angle and pattern repetition are copied for every element,
                    // whatever its type.
                    ImageJSONElement currentElement = wrapper.getElement();
                    imageSneakerRegionElements.add(new ImageSneakerRegionElement(stream, wrapper.getType(), currentElement.getWidth(),
                            currentElement.getHeight(), currentElement.getX(), currentElement.getY(), currentElement.getAngle(), currentElement.getPatternRepetition()));
                }
                sneakerRegions.add(new SneakerRegion(imageSneakerRegionElements, currentRegion.getRegionId(), currentRegion.getBackgroundColor()));
            }

        }

        return sneakerRegions;
    }


}
