package app.resources;

/**
 * Both arrays are final references, but any caller can still overwrite their elements.
 */
public abstract class ResourceIds {
    public static final int[] attributeIds = {
        2130969211,
        2130969251,
        2130969295,
        2130969583
    };

    public static final int[] styleIds = {
            2130968752,
            2130969002,
            2130970001
    };
}
