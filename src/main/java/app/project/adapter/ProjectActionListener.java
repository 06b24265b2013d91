/*
 * Callbacks a project card raises: edit or delete a requirement, or toggle a project's overlay.
 */
package app.project.adapter;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;

public interface ProjectActionListener {
    void onEdit(CustomizationRequirement requirement);

    void toggleOverlay(String projectId);

    void onDelete(CustomizationRequirement requirement);
}
