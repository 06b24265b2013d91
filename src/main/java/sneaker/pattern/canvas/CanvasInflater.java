/*
 * Holds a single public Context field. Lombok generates the no-argument and all-argument
 * constructors, equals, hashCode and toString.
 */
package sneaker.pattern.canvas;

import android.content.Context;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class CanvasInflater {
    public Context context;

}
