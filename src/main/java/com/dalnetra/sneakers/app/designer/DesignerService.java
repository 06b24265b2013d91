package com.dalnetra.sneakers.app.designer;

/**
 * Holds the DesignerRepository that the screens call through.
 */
public class DesignerService {
    public final DesignerRepository api;

    public DesignerService(DesignerRepository api) {
        this.api = api;
    }
}
