/*
 * Four remote on/off flags, one per interstitial slot, all true by default. The empty constructor
 * lets the remote client fill fields, and the other constructor sets all four.
 */
package crypto;

public class LaunchFlags {

    public boolean isFirst = true;
    public boolean isSecond = true;
    public boolean isThird = true;
    public boolean isFourth = true;

    public LaunchFlags(){
    }

    public LaunchFlags(boolean isFirst, boolean isSecond, boolean isThird, boolean isFourth){
        this.isFirst = isFirst;
        this.isSecond = isSecond;
        this.isThird = isThird;
        this.isFourth = isFourth;
    }

    @Override
    public String toString() {
        return "1: "+this.isFirst+" 2: "+this.isSecond+" 3: "+this.isThird;
    }
}
