// Stands in for a Google Play Billing class the library shares between the product details params builder
// (kind 12) and the purchases-updated listener (kind 8, which the stand-in store never calls).
package unnamed;

import java.util.List;

/** As a builder it keeps the product list; nothing else of it is read. */
public final class SharedHelper {
    public List<?> productList;

    public SharedHelper(int kind, Object value) {}

    public void setProductList(List<?> productList) {
        this.productList = productList;
    }
}
