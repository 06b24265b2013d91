/*
 * Lets an implementer hand out a View through getView.
 */
package app.profile.edit;

import android.view.View;

public interface ViewProvider
{
	View getView();
}
