/*
 * Simulates the lander's motion and fuel. update adds the cached thrust vector to gravity, updates
 * speed first, moves the position with that new speed, and then burns fuel in proportion to the
 * thrust level. The thrust vector is recomputed when the thrust level or the tilt changes through
 * their setters, or when fuel runs out. The remaining getters derive display values such as
 * altitude, range, truncated speed, force and tilt angle.
 */
package model0;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

public class Lander extends Element {
    private Point2D pos;
    private Point2D speed;

    private Point2D acceleration;

    // x position at start, used to compute the range
    private double startX;

    private Point2D thrustVector;
    private int maxThrustLevel;
    private int thrustLevel;

    private int maxFuelLevel;
    private int fuelLevel;

    private double tilt;
    private Dimension2D size;

    /**
     * Creates an instance of a Lander with the specified dimensions.
     * @param pos position for initial placement
     * @param size the size of this Lander
     * @param maxThrustLevel the maximum possible thrust level of this Lander
     */
    public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
        this(pos, size, GameModel.LANDER_INIT_FUEL, 0, new Point2D(0, 0),
                new Point2D(0, 0), 0, maxThrustLevel);
    }

    public Lander(Point2D pos, Dimension2D size, int fuelLevel, double tilt,
                  Point2D speed, Point2D acceleration, int thrustLevel, int maxThrustLevel) {
        this.pos = pos;
        this.size = size;

        this.fuelLevel = fuelLevel;
        // The maximum starts equal to the initial fuel, so getFuelPercentage begins at 1.0.
        this.maxFuelLevel = fuelLevel;

        this.tilt = tilt;

        this.speed = speed;
        this.acceleration = acceleration;

        this.thrustLevel = thrustLevel;
        this.maxThrustLevel = maxThrustLevel;

        // The thrust vector must exist before the first update call reads it.
        updateThrustVector();
    }

    /**
     * Returns the position of the center of the lander.
     *
     * @return the position of the center of the lander
     */
    public Point2D getPos() {
        return pos;
    }

    public void setPos(Point2D pos) {
        this.pos = pos;
    }

    public Point2D getSpeed() {
        return speed;
    }

    public void setSpeed(Point2D speed) {
        this.speed = speed;
    }

    public Dimension2D getSize() {
        return size;
    }

    public void setSize(Dimension2D size) {
        this.size = size;
    }

    public int getThrustLevel() {
        return thrustLevel;
    }

    public void setThrustLevel(int thrustLevel) {
        // The level is clamped to [0, maxThrustLevel] before the fuel check, which then overrides
        // it to 0 on an empty tank.
        if (thrustLevel < 0) {
            thrustLevel = 0;
        }
        else if (thrustLevel > maxThrustLevel) {
            thrustLevel = maxThrustLevel;
        }

        if (fuelLevel > 0) { // block accelerator if no fuel left
            this.thrustLevel = thrustLevel;
        }
        else {
            this.thrustLevel = 0;
        }

        updateThrustVector();
    }

    public int getMaxThrustLevel() {
        return maxThrustLevel;
    }

    private void updateThrustVector() {
        // A negative y points upward because y grows downward. Full level 11 of 11 gives -4.5, and
        // level 0 gives 0.
        final double localThrustVector = thrustLevel / (double) maxThrustLevel * -1.0 *
                GameModel.LANDER_MAX_THRUST_ACCELERATION;

        // The upward vector is turned by tilt degrees around the origin, so thrust acts along the
        // lander's tilted axis.
        thrustVector = new Rotate(tilt).transform(0, localThrustVector);
    }

    public double getTilt() {
        return tilt;
    }

    public void setTilt(double tilt) { // degrees
        this.tilt = tilt;
        updateThrustVector();
    }

    public Point2D getThrustVector() {
        return thrustVector;
    }

    public void setThrustVector(Point2D thrustVector) {
        this.thrustVector = thrustVector;
    }

    public double getStartX() {
        return startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public int getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(int fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public int getMaxFuelLevel() {
        return maxFuelLevel;
    }

    public void setMaxFuelLevel(int maxFuelLevel) {
        this.maxFuelLevel = maxFuelLevel;
    }

    public Point2D getAcceleration() {
        return acceleration;
    }

    @Override
    public void update(Point2D gravity, double deltaSec) {
        // Acceleration is thrust plus gravity. With zero thrust it is just gravity, 1.62519
        // downward.
        acceleration = thrustVector.add(gravity);
        speed = speed.add(acceleration.multiply(deltaSec));
        pos = pos.add(speed.multiply(deltaSec));

        // Fuel use scales with this ratio. Full thrust burns 100 units per second.
        double thrustRatio = (double) thrustLevel / maxThrustLevel;

        // (int) truncates, so any nonzero thrust costs at least one unit per step: level 1 at
        // 0.016 s burns 0.145 and 2000 becomes 1999.
        int newFuel = (int) (fuelLevel - GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE * deltaSec * thrustRatio);
        if (newFuel < 0) {
            newFuel = 0;
        }

        fuelLevel = newFuel;
        // Running dry also cuts thrust, so the lander falls freely from the next step on.
        if (fuelLevel == 0) {  // update thrust
            thrustLevel = 0;
            updateThrustVector();
        }
    }

    public int getThrustForce() {
        // The thrust acceleration is scaled by the mass. Full thrust gives 4.5 * 10000 = 45000.
        return (int) Math.round(thrustVector.magnitude() * GameModel.LANDER_WEIGHT);
    }

    public double getAltitude(int decimalPlaces) {
        // The ground line (58) minus the center y minus the full height. At the start position
        // this is 58 - (3.25 + 6.5) = 48.25.
        return GameModel.trunc(decimalPlaces, (GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL) -
                (pos.getY() + size.getHeight()));
    }

    public double getRange(int decimalPlaces) {
        // Horizontal distance from startX, with either direction counted as positive.
        return GameModel.trunc(decimalPlaces, Math.abs(startX - pos.getX()));
    }

    public Point2D getTruncSpeed(int decimalPlaces) {
        return new Point2D(
                GameModel.trunc(decimalPlaces, speed.getX()),
                GameModel.trunc(decimalPlaces, speed.getY() * -1));
    }

    public double getFuelPercentage() {
        // The fuel left as a fraction of the maximum, from 1.0 down to 0.
        return fuelLevel / (double) maxFuelLevel;
    }


    public int getTiltAngle() {
        // This is the unsigned angle between the tilted axis and straight up, in 0..180 degrees.
        // Tilts of 10 and -10 both give 10, and 370 also gives 10.
        return (int) Math.round(new Rotate(tilt).transform(0, -1).angle(0, -1));
    }
}
