/*
 * Exposes fourteen attribute resource ids in one public static int array; as the array is public
 * and not copied, any code can read or overwrite its entries.
 */
package circularimage;

public final class CircularImageAttrs {
    // Attribute resource ids of a styleable
    public static final int[] attrIds = new int[]{
            2130968768,
            2130968769,
            2130968770,
            2130968771,
            2130968772,
            2130968773,
            2130968774,
            2130968775,
            2130968776,
            2130968777,
            2130968778,
            2130968779,
            2130968780,
            2130968781
    };
}
