/*
 * Holds fixed integer attribute id arrays, grouped by purpose, for reading styled attributes. Each
 * array is in ascending order. A styled-attribute lookup returns values indexed by their position
 * in the array passed, so the position of each id matters.
 */
package app.resource.ids;

/**
 * Attribute id arrays used for styled attributes.
 */
public final class ResourceIds {
    /**
     * Adding or removing an id shifts the index of every later value in a lookup that uses this
     * array.
     */
    public static final int[] themeAttrs = {2130968621, 2130968643, 2130968644, 2130968855, 2130968856, 2130968857, 2130968858,
            2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867,
            2130968868, 2130968869, 2130968870, 2130968901, 2130968977, 2130968978, 2130968979, 2130969021, 2130969022,
            2130969024, 2130969025, 2130969185, 2130969233, 2130969234, 2130969303};
    public static final int[] tabAttrs = {2130968871, 2130968872, 2130968873};
    public static final int[] iconAttrs = {2130969289, 2130969290, 2130969291};
    public static final int[] buttonAttrs = {2130968980, 2130969002, 2130969003, 2130969030};
    public static final int[] dividerAttrs = {2130969009, 2130969055};
    public static final int[] layoutAttrs = {16842927, 16843072, 2130968721, 2130968791, 2130968792, 2130968823, 2130968824,
            2130968825, 2130968826, 2130968827, 2130968828, 2130969144, 2130969145, 2130969181, 2130969187, 2130969191,
            2130969192, 2130969226, 2130969324, 2130969325, 2130969326, 2130969412, 2130969414, 2130969415, 2130969416,
            2130969417, 2130969418, 2130969419, 2130969420, 2130969421};
    public static final int[] textAttrs = {2130968790, 2130969006};
}
