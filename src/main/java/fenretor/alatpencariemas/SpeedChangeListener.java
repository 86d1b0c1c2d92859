/*
 * Callback contract for receiving a new speed value as a float.
 */
package fenretor.alatpencariemas;

public interface SpeedChangeListener {

    public void onSpeedChanged(float speed);
}
