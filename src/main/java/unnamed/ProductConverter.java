/*
 * Maps Dart product maps to Play Billing product maps, for example {productId: pro, productType:
 * SUBS} becomes {productId: pro, productType: subs}.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Converts what the Dart side sends into what Play Billing takes. */
public final class ProductConverter {
    private ProductConverter() {}

    /**
     * Each product is a Map of "productId" (String) and "productType" (ProductType); each becomes a
     * Map of productId and Play's type name ("inapp" or "subs"). Null stays null.
     */
    public static List<Map<String, String>> toProductList(List<?> products) {
        if (products == null) {
            return null;
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Object product : products) {
            // A cast throws ClassCastException for an element that is not a map or a productType
            // that is not a ProductType. A missing productType throws NullPointerException at
            // name().
            Map<?, ?> fields = (Map<?, ?>) product;
            ProductType type = (ProductType) fields.get("productType");
            // Map.of rejects a null productId with NullPointerException and returns an immutable
            // map.
            list.add(Map.of("productId", (String) fields.get("productId"),
                    "productType", type.name().toLowerCase(Locale.ROOT)));
        }
        return list;
    }
}
