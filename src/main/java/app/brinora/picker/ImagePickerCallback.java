package app.brinora.picker;

/**
 * Declares no members; the adapter casts it to CreateBrinoRaFragment before calling it.
 */
public interface ImagePickerCallback
{
}
