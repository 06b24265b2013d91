/*
 * Value holder for encoded image bytes and their pixel size. Lombok generates the accessors and
 * both constructors.
 */
package app.image;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PreparedImage {
    public byte[] imageContent;
    public int width;
    public int height;
}
