/*
 * Holds a balance reply: a success flag and a nested pair of integer amounts, available and
 * actual, each reached through a getter and a setter.
 */
package DORVIVEL;

public class FDIBalance {
    private boolean success;
    private Balance balance;

    public boolean getSuccess() {
        return this.success;
    }

    public Balance getBalance() {
        return this.balance;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    /**
     * Balance is an inner, non-static class, so code that creates one needs an enclosing
     * FDIBalance, as in outer.new Balance().
     */
    public  class Balance {
        private int available;
        private int actual;

        public int getAvailable() {
            return this.available;
        }

        public int getActual() {
            return this.actual;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public void setActual(int actual) {
            this.actual = actual;
        }
    }
}
