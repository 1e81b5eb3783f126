/*
 * Holds the lander's motion, fuel and thrust state and advances it one time step per update call.
 * The thrust vector is cached, and the constructor, setThrustLevel, setTilt and running out of
 * fuel in update all recompute it, so thrust level, tilt and vector stay in step. Each update
 * turns thrust plus gravity into acceleration, speed and then position, and burns fuel in
 * proportion to the throttle. The altitude, range, speed and tilt readouts derive display values
 * from this state.
 */
package model4;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

public class Lander extends Element {
    private Point2D pos;
    private Point2D speed;
    private Point2D acceleration;
    private int thrustLevel;
    private double tilt;
    private int fuelLevel;
    private int maxFuelLevel;
    private Dimension2D size;
    private double startX;
    private Point2D thrustVector;
    private int maxThrustLevel;

    /**
     * Lander constructor
     * @param pos
     * @param size
     * @param maxThrustLevel
     */
    public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
        // Starts with full fuel, zero tilt, speed, acceleration and thrust, so maxFuelLevel also
        // equals LANDER_INIT_FUEL.
        this(pos, size, GameModel.LANDER_INIT_FUEL, 0, new Point2D(0 , 0), new Point2D(0 , 0), 0, maxThrustLevel);
    }

    /**
     * Lander Constructor
     * @param pos
     * @param size
     * @param fuelLevel
     * @param tilt
     * @param speed
     * @param acceleration
     * @param thrustLevel
     * @param maxThrustLevel
     */
    public Lander(Point2D pos, Dimension2D size, int fuelLevel, double tilt,
                  Point2D speed, Point2D acceleration, int thrustLevel, int maxThrustLevel) {
        this.pos = pos;
        this.size = size;
        this.fuelLevel = fuelLevel;
        this.maxFuelLevel = fuelLevel;
        this.tilt = tilt;
        this.speed = speed;
        this.acceleration = acceleration;
        this.thrustLevel = thrustLevel;
        this.maxThrustLevel = maxThrustLevel;
        // Must come after maxThrustLevel is assigned, because it divides by it. maxThrustLevel
        // must be nonzero.
        updateThrustVector();
    }

    /**
     * Returns the Position of the Lander
     * @return Lander Position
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

    /**
     * Clamps to [0, maxThrustLevel] before checking fuel. With max 11, a request of 15 becomes 11,
     * but any request becomes 0 once fuel is 0.
     */
    public void setThrustLevel(int thrustLevel) {
        if (thrustLevel < 0) {
            thrustLevel = 0;
        }
        else if (thrustLevel > maxThrustLevel){
            thrustLevel = maxThrustLevel;
        }
        if (fuelLevel > 0) {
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
        // Negative y points up on screen. For level 5 of 11: 5 / 11 × 4.5 ≈ 2.045, giving (0,
        // -2.045) before rotation.
        double thrustAcceleration = ((double)thrustLevel / maxThrustLevel) * -1 * GameModel.LANDER_MAX_THRUST_ACCELERATION;
        // Rotate takes the tilt in degrees about the origin, so a tilted lander pushes partly
        // sideways.
        thrustVector = new Rotate(tilt).transform(0, thrustAcceleration);
    }

    public double getTilt() {
        return tilt;
    }

    public void setTilt(double tilt) {
        this.tilt = tilt;
        updateThrustVector();
    }

    public Point2D getThrustVector() {
        return thrustVector;
    }

    /**
     * A vector set here is replaced the next time thrust level or tilt changes.
     */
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
        // Speed is updated before position, so the new speed moves the lander. At rest with no
        // thrust and deltaSec 0.1: speed y 0.162519, position y +0.0162519.
        acceleration = thrustVector.add(gravity);
        speed = speed.add(acceleration.multiply(deltaSec));
        pos = pos.add(speed.multiply(deltaSec));

        double throttleLevel = (double)thrustLevel / maxThrustLevel;

        double fuelConsumption = GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE * deltaSec * throttleLevel;

        // (int) truncates, so any thrust costs at least 1 per frame. Level 1 for 0.016 s uses
        // 100 × 0.016 / 11 ≈ 0.15, yet 2000 drops to 1999.
        int newFuelLevel = (int) (fuelLevel - fuelConsumption);
        if (newFuelLevel < 0) {
            newFuelLevel = 0;
        }
        fuelLevel = newFuelLevel;

        // Thrust is cleared directly rather than through setThrustLevel. The vector is recomputed
        // so later steps feel only gravity.
        if (fuelLevel == 0) {
            thrustLevel = 0;
            updateThrustVector();
        }
    }

    public int getThrustForce() {
        // Converts thrust acceleration to force with the lander mass. Full thrust gives 4.5 ×
        // 10000 = 45000.
        return (int) Math.round(thrustVector.magnitude() * GameModel.LANDER_WEIGHT);
    }

    public double getAltitude(int precision) {
        // Ground top is 65 − 7 = 58. With y = 40 and height 6.5, altitude is 58 − 46.5 = 11.5.
        return GameModel.trunc(precision, GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL - (pos.getY() + size.getHeight()));
    }

    public double getRange(int precision) {
        return GameModel.trunc(precision, Math.abs(startX - pos.getX()));
    }

    public Point2D getTruncSpeed(int precision) {
        // y is negated so upward is positive; both parts keep the given precision.
        return new Point2D(GameModel.trunc(precision, speed.getX()), GameModel.trunc(precision, speed.getY() * -1));
    }

    public double getFuelPercentage() {
        return (double)fuelLevel/maxFuelLevel;
    }

    public int getTiltAngle() {
        // Measures the angle between the tilted up vector and straight up. Point2D.angle is never
        // negative, so tilt −15 and 15 both give 15, and 370 gives 10.
        return (int) Math.round(new Rotate(tilt).transform(0, -1).angle(0, -1));
    }
}
