package com.dalnetra.sneakers.app.designer;

/**
 * Holds the DesignerRepository that the screens call through.
 */
public class DesignerRepository2 {
    public final DesignerRepository api;

    public DesignerRepository2(DesignerRepository api) {
        this.api = api;
    }
}
