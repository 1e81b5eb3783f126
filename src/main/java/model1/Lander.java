package model1;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

/**
 *
 * Represents the lander in the game model.
 */
public class Lander extends Element {

    private Point2D pos;        // position x,y
    /**
     * Y grows downward, so positive y speed means descending.
     */
    private Point2D speed;      // speed x,y per second
    private Point2D acceleration;
    private int thrustLevel;    // level (0..maxThrustLevel) of main engine
    /**
     * Rotate reads this value in degrees.
     */
    private double tilt;        // tilt of the lander
    private int fuelLevel;     // current level of the fuel
    private int maxFuelLevel;   // max level of the fuel
    private Dimension2D size;
    private double startX;
    private Point2D thrustVector;
    private int maxThrustLevel;

    /**
     * Creates a new Lander with default values.
     *
     * @param pos       Position of the lander
     * @param size      Size of the lander
     * @param maxThrustLevel maximum thrust level
     */
    public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
        // Delegates with full initial fuel and zero tilt, speed, acceleration and thrust.
        this( pos, size, GameModel.LANDER_INIT_FUEL, 0.0,
                new Point2D(0, 0), new Point2D(0,0), 0, maxThrustLevel);
    }

    /**
     * Creates a new Lander object.
     *
     * @param pos       start position of the lander
     * @param size      height and width of the lander
     * @param fuel      initial fuel level
     * @param tilt      initial tilt
     * @param speed     initial speed
     * @param acceleration  initial acceleration
     * @param thrustLevel   initial thrustLevel
     * @param maxThrustLevel maximum thrust level
     */
    public Lander(Point2D pos, Dimension2D size,
                  int fuel, double tilt, Point2D speed, Point2D acceleration, int thrustLevel, int maxThrustLevel) {
        this.pos = pos;
        this.size = size;
        this.fuelLevel = fuel;
        // Max fuel starts equal to the initial fuel, so getFuelPercentage starts at 1.0.
        this.maxFuelLevel = fuel;
        this.tilt = tilt;
        this.speed = speed;
        this.acceleration = acceleration;
        this.thrustLevel = thrustLevel;
        this.maxThrustLevel = maxThrustLevel;
        // ThrustVector is derived from thrustLevel and tilt and must be recomputed whenever either
        // changes.
        updateThrustVector();
    }

    /**
     * Returns the current position of the lander
     *
     * @return position of the lander
     */
    public Point2D getPos() {
        return pos;
    }

    /**
     * Change the position of the lander to the new position specified.
     *
     * @param pos   new position
     */
    public void setPos(Point2D pos) {
        this.pos = pos;

    }

    /**
     * Returns the current speed of the lander
     *
     * @return speed of the lander
     */
    public Point2D getSpeed() {
        return speed;
    }

    /**
     * Change the speed of the lander
     *
     * @param speed new speed value
     */
    public void setSpeed(Point2D speed) {
        this.speed = speed;
    }

    /**
     * Returns the current size of the lander
     *
     * @return the size of lander
     */
    public Dimension2D getSize() {
        return size;
    }

    /**
     * Change the size of the lander to the new specified value
     *
     * @param size  new size
     */
    public void setSize(Dimension2D size) {
        this.size = size;
    }

    /**
     * Returns the thrust of the lander
     *
     * @return the thrust
     */
    public int getThrustLevel() {
        return thrustLevel;
    }

    /**
     * Set the current thrust level of the lander.
     *
     * Updates the thrust vector accordingly
     * @param thrustLevel   0 = no thrust, maxThrustLevel = full thrust
     */
    public void setThrustLevel(int thrustLevel) {
        // Clamped to 0..maxThrustLevel. With an empty tank, every request becomes 0.
        if(thrustLevel < 0)
            thrustLevel = 0;
        else if(thrustLevel > maxThrustLevel)
            thrustLevel = maxThrustLevel;
        if(fuelLevel > 0)
            this.thrustLevel = thrustLevel;
        else
            this.thrustLevel = 0;
        updateThrustVector();
    }

    public int getMaxThrustLevel(){
        return maxThrustLevel;
    }
    private void updateThrustVector() {
        // The value is negative because up is negative y. Level 11 of 11 gives -4.5; level 5 of 11
        // gives about -2.05.
        double thrustAccel = (double)thrustLevel / maxThrustLevel * -1 * GameModel.LANDER_MAX_THRUST_ACCELERATION;
        // Rotates about the origin, so only the direction changes, not the magnitude.
        thrustVector = new Rotate(tilt).transform(0, thrustAccel);
    }

    /**
     * Return the angle of the lander.
     *
     * @return the tilt
     */
    public double getTilt() {
        return tilt;
    }

    /**
     * Change the angle of the lander.
     *
     * Updates the thrust vector according to the new tilt
     *
     * @param tilt the new tilt
     */
    public void setTilt(double tilt) {
        this.tilt = tilt;
        updateThrustVector();
    }

    /**
     * Returns current thrust vector of the lander.
     *
     * @return thrustVector
     */
    public Point2D getThrustVector() {
        return thrustVector;
    }

    /**
     * Set the thrust vector for the lander.
     * @param thrustVector the newly set thrustVector
     */
    public void setThrustVector(Point2D thrustVector) {
        // This value stands until the next setTilt, setThrustLevel or empty tank recomputes it.
        this.thrustVector = thrustVector;
    }

    /**
     * Get the initial starting position on x axis
     *
     * @return initial starting x coordinate
     */
    public double getStartX() {
        return startX;
    }

    /**
     * Set the starting x coordinate to initial value
     *
     * @param startX initial value for starting x coordinate
     */
    public void setStartX(double startX) {
        this.startX = startX;
    }

    /**
     * Returns the current fuel level of the lander
     * @return fuel level of the lander
     */
    public int getFuelLevel() {
        return fuelLevel;
    }

    /**
     * Changes the current fuel level to the new specified fuel level
     * @param fuelLevel new fuel level to be set
     */
    public void setFuelLevel(int fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    /**
     * Returns the maximum fuel level of the lander
     * @return maximum fuel level
     */
    public int getMaxFuelLevel() {
        return maxFuelLevel;
    }

    /**
     * Change the maximum fuel level of the lander
     *
     * @param maxFuelLevel  new fuel level of lander to be set
     */
    public void setMaxFuelLevel(int maxFuelLevel) {
        this.maxFuelLevel = maxFuelLevel;
    }

    /**
     * Get the current acceleration of the lander
     * @return current acceleration
     */
    public Point2D getAcceleration() {
        return acceleration;
    }

    /**
     * Update the lander by the time passed.
     *
     * @param gravity   gravitational acceleration vector
     * @param deltaSec  time since last update call
     */
    @Override
    public void update(Point2D gravity, double deltaSec) {
        // Speed is updated first, and the new speed moves the position.
        acceleration = thrustVector.add(gravity);
        speed = speed.add(acceleration.multiply(deltaSec));
        pos = pos.add(speed.multiply(deltaSec));
        double thrustPercentage = (double)thrustLevel/maxThrustLevel;
        // Burn is proportional to the share of thrust. (int) truncates, so any nonzero burn
        // costs at least one unit: full thrust for 1/60 s gives 2000 - 1.67 = 1998.33, stored as
        // 1998.
        int newFuelLevel = (int) (fuelLevel - (GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE * deltaSec * thrustPercentage));
        if(newFuelLevel<0)
            newFuelLevel=0;
        fuelLevel = newFuelLevel;
        // Running dry cuts the engine in the same tick, so the next tick uses gravity alone.
        if(fuelLevel == 0) {
            thrustLevel=0;
            updateThrustVector();
        }

    }

    /**
     * Returns the current thrust force that is being exerted on the lander
     *
     * @return current thrust force of the lander
     */
    public int getThrustForce(){
        // Acceleration times LANDER_WEIGHT. Full thrust gives 4.5 * 10000 = 45000, whatever the
        // tilt.
        return (int)Math.round(thrustVector.magnitude()*GameModel.LANDER_WEIGHT);
    }

    /**
     * Get the current altitude of the lander.
     *
     * @param scale number of decimals to keep
     * @return altitude
     */
    public double getAltitude(int scale){
        // Measured from the ground surface at 65 - 7 = 58 down to pos.getY() plus the full lander
        // height.
        return GameModel.trunc(scale, (GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL) - (pos.getY() + size.getHeight()));
    }

    /**
     * Get the distance the lander travelled on x-axis.
     *
     * @param scale number of decimals to keep
     * @return distance travelled
     */
    public double getRange(int scale){
        // Absolute, so travel to the left or right counts the same.
        return GameModel.trunc(scale, Math.abs(startX - pos.getX()));
    }

    /**
     * Get the speed of the lander per second.
     *
     * @param scale number of decimals to keep
     * @return speed per second
     */
    public Point2D getTruncSpeed(int scale){
        // The vertical part is negated so upward motion reads positive.
        return new Point2D(GameModel.trunc(scale, speed.getX()),GameModel.trunc(scale, speed.getY() * -1));
    }

    /**
     * Get the current fuel percentage.
     *
     * @return fuel percentage
     */
    public double getFuelPercentage(){
        // The factory sets both levels to 2000, giving 1.0 when full.
        return (double)fuelLevel / maxFuelLevel;
    }

    /**
     * Return the tilt angle of the lander in degrees.
     *
     * @return tilt angle
     */
    public int getTiltAngle(){
        // This is the angle between the rotated and unrotated up vector, 0..180 degrees. Tilts of
        // 10 and -10 both read 10, and 370 reads 10.
        Rotate rot = new Rotate(tilt);
        Point2D rotVx = rot.transform(0,-1);
        return (int)Math.round(rotVx.angle(0,-1));
    }


}
