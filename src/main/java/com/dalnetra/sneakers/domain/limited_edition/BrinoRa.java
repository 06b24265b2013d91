/*
 * Holds the data for one listed item: its id, name, price, description, brand, model, genders,
 * images, like and comment counts, designer and conversation id. Lombok supplies the accessors.
 * The class adds display strings for price and genders. Equality and hashing both read the price
 * through the same formatted string, so objects that are equal always hash alike.
 */
package com.dalnetra.sneakers.domain.limited_edition;

import android.text.TextUtils;

import com.dalnetra.sneakers.domain.profile.Designer;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok skips getPrice, equals and hashCode because they are written here; it still generates the
 * other getters, setters and toString. Designer and BrinoRaImage must stay Serializable for
 * this class to serialize.
 */
@NoArgsConstructor
@Data
public class BrinoRa implements Serializable {

    public String thumbnail;
    public String id;
    public String name;
    /**
     * Stored as a float and set through Lombok's float setter, but read only as a two-decimal
     * string through getPrice below.
     */
    public float price;
    public String description;
    public String brand;
    public String model;
    public List<String> genders;
    public List<BrinoRaImage> images;
    public int numberOfLikes;
    public boolean liked;
    public int numberOfComments;
    public boolean allowedToContact;
    public String creationTime;
    public Designer designer;
    public String conversationId;

    /**
     * Joins the list with comma and space, so ["men", "women"] gives "men, women".
     */
    public String getGendersFormattedToString() {
        return TextUtils.join(", ", genders);
    }

    /**
     * Returns a String in place of Lombok's float getter. The pattern always shows two decimals,
     * so 5f becomes "5.00" and 19.999f rounds to "20.00". DecimalFormat uses the default locale's
     * symbols, so the separator can vary by device.
     */
    public String getPrice() {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

    /**
     * A subclass can override this to refuse equality with a plain BrinoRa.
     */
    public boolean canEqual(Object o) {
        return o instanceof BrinoRa;
    }

    // Price is compared through its formatted string value
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BrinoRa)) {
            return false;
        }
        BrinoRa other = (BrinoRa) o;
        // Asks the other object's canEqual rather than this one's, so both directions of equals
        // agree when a subclass overrides it.
        if (!other.canEqual(this)) {
            return false;
        }
        return Objects.equals(getThumbnail(), other.getThumbnail())
                && Objects.equals(getId(), other.getId())
                && Objects.equals(getName(), other.getName())
                && Objects.equals(getPrice(), other.getPrice())
                && Objects.equals(getDescription(), other.getDescription())
                && Objects.equals(getBrand(), other.getBrand())
                && Objects.equals(getModel(), other.getModel())
                && Objects.equals(getGenders(), other.getGenders())
                && Objects.equals(getImages(), other.getImages())
                && getNumberOfLikes() == other.getNumberOfLikes()
                && isLiked() == other.isLiked()
                && getNumberOfComments() == other.getNumberOfComments()
                && isAllowedToContact() == other.isAllowedToContact()
                && Objects.equals(getCreationTime(), other.getCreationTime())
                && Objects.equals(getDesigner(), other.getDesigner())
                && Objects.equals(getConversationId(), other.getConversationId());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, including the price string, so 12.001f and 12.004f
        // both format to "12.00" and hash alike. A null field adds 43, and a boolean adds 79 when
        // true and 97 when false.
        final int prime = 59;
        int result = 1;
        result = result * prime + (getThumbnail() == null ? 43 : getThumbnail().hashCode());
        result = result * prime + (getId() == null ? 43 : getId().hashCode());
        result = result * prime + (getName() == null ? 43 : getName().hashCode());
        result = result * prime + (getPrice() == null ? 43 : getPrice().hashCode());
        result = result * prime + (getDescription() == null ? 43 : getDescription().hashCode());
        result = result * prime + (getBrand() == null ? 43 : getBrand().hashCode());
        result = result * prime + (getModel() == null ? 43 : getModel().hashCode());
        result = result * prime + (getGenders() == null ? 43 : getGenders().hashCode());
        result = result * prime + (getImages() == null ? 43 : getImages().hashCode());
        result = result * prime + getNumberOfLikes();
        result = result * prime + (isLiked() ? 79 : 97);
        result = result * prime + getNumberOfComments();
        result = result * prime + (isAllowedToContact() ? 79 : 97);
        result = result * prime + (getCreationTime() == null ? 43 : getCreationTime().hashCode());
        result = result * prime + (getDesigner() == null ? 43 : getDesigner().hashCode());
        result = result * prime + (getConversationId() == null ? 43 : getConversationId().hashCode());
        return result;
    }
}
