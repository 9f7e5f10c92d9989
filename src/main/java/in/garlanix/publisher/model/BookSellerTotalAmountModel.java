package in.garlanix.publisher.model;

/**
 * Order line totals for the book at index tag of the place-order list: whether it is ticked, and
 * its amount and quantity.
 */
public class BookSellerTotalAmountModel {
    private int tag;
    private boolean isChecked;
    private int totalAmount;
    private int totalQuantity;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
