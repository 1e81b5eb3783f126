/*
 * Holds the lander's motion state and advances it each frame. The update method adds thrust to
 * gravity, steps speed then position, and burns fuel in proportion to the thrust level. The thrust
 * vector is cached, and only the constructor, setThrustLevel, setTilt and the fuel-out path in
 * update recompute it. Tilt and thrust changes therefore take effect only through those setters,
 * while setThrustVector overwrites the vector until the next recompute. The getters derive display
 * values from the state.
 */
package model5;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

/**
 * This class represents the lander module.
 */
public class Lander extends Element {

    /**
     * Y grows downward, since gravity is positive y.
     */
    private Point2D pos; // this is the center of the rectangle
    private Point2D speed;
    private Point2D acceleration;
    private int thrustLevel;
    private double tilt;
    private int fuelLevel;
    private int maxFuelLevel;
    private Dimension2D size;
    private double startX; // initial x position at the beginning of a game
    private Point2D thrustVector; // the thrust direction and length vector
                                  // calculated based on the tilting

	private int maxThrustLevel;

    /**
     * Starts with LANDER_INIT_FUEL as both current and maximum fuel, and with zero tilt, speed,
     * acceleration and thrust.
     */
    public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
        this(pos, size, GameModel.LANDER_INIT_FUEL, 0, new Point2D(0, 0), new Point2D(0, 0), 0, maxThrustLevel);
    }

    public Lander(Point2D pos, Dimension2D size, int fuelLevel, double tilt, Point2D speed, Point2D acceleration,
			int thrustLevel, int maxThrustLevel) {
        this.pos = pos;
        this.size = size;
        this.fuelLevel = fuelLevel;
        this.maxFuelLevel = fuelLevel;
        this.tilt = tilt;
        this.speed = speed;
        this.acceleration = acceleration;
        this.thrustLevel = thrustLevel;
		this.maxThrustLevel = maxThrustLevel;
        updateThrustVector();
    }

    // getters and setters:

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
     * The level is clamped to [0, maxThrustLevel] and forced to 0 when the tank is empty, so
     * setThrustLevel(15) with a maximum of 11 stores 11.
     */
    public void setThrustLevel(int thrustLevel) {
        if (thrustLevel < 0) {
            thrustLevel = 0;
		} else if (thrustLevel > maxThrustLevel) {
			thrustLevel = maxThrustLevel;
        }
        if (fuelLevel > 0) {
            this.thrustLevel = thrustLevel;
        } else {
			this.thrustLevel = 0;
		}
        updateThrustVector();
    }

    public int getMaxThrustLevel() {
        return maxThrustLevel;
    }

    /**
     * Updates the thrust vector based on the current tilt and thrust level.
     * This method should be called every time the tilt or thrust level are
     * updated.
     */
    private void updateThrustVector() {

        // The value is negated so thrust points up; level 11 of 11 gives -4.5 and level 0 gives 0.
        double thrustAcceleration = (double) thrustLevel / maxThrustLevel * -1 * GameModel.LANDER_MAX_THRUST_ACCELERATION;
        // Rotate turns the vector by tilt degrees; at tilt 90 it turns (0, -4.5) into (4.5, 0).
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
        // Speed is updated before position, so the position step uses the new speed. At full
        // thrust and tilt 0, acceleration is -4.5 + 1.62519 = -2.87481.
        acceleration = thrustVector.add(gravity);
        speed = speed.add(acceleration.multiply(deltaSec));
        pos = pos.add(speed.multiply(deltaSec));

		double thrustRatio = (double) thrustLevel / maxThrustLevel;

		// (int) truncates toward zero, so any positive burn costs at least one unit. At level 1
		// and 0.016 s, 2000 - 0.145 yields 1999.
		int newFuelLevel = (int) (fuelLevel - (GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE * deltaSec * thrustRatio));
        if (newFuelLevel < 0) {
            newFuelLevel = 0;
        }
        fuelLevel = newFuelLevel;
        // Once fuel reaches 0, thrust is cut and the vector rebuilt, so from the next frame only
        // gravity acts.
        if (fuelLevel == 0) {
            thrustLevel = 0;
            updateThrustVector();
        }
    }

    public int getThrustForce() {
		// Full thrust gives 4.5 * 10000 = 45000.
		return (int) Math.round(thrustVector.magnitude() * GameModel.LANDER_WEIGHT);
    }

    /**
     * Measured from the ground line at y = 58 to pos y plus the full height; at y = 3.25 this
     * gives 48.25.
     */
    public double getAltitude(int decimals) {
        return GameModel.trunc(decimals,
                GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL - (pos.getY() + size.getHeight()));
    }

    /**
     * The horizontal distance from startX, which GameModel divides by speed for the score.
     */
    public double getRange(int decimals) {
        return GameModel.trunc(decimals, Math.abs(startX - pos.getX()));
    }

    public Point2D getTruncSpeed(int decimals) {
        // Y is negated so upward motion reads as positive.
        return new Point2D(GameModel.trunc(decimals, speed.getX()), GameModel.trunc(decimals, speed.getY() * -1));
    }

    public double getFuelPercentage() {
        // Returns a fraction, not a percent: 1000 of 2000 gives 0.5.
        return (double) fuelLevel / maxFuelLevel;
    }

    public int getTiltAngle() {
        // Point2D.angle returns an unsigned angle of 0 to 180 degrees, so tilts of -10 and 10 both
        // report 10.
        return (int) Math.round(new Rotate(tilt).transform(0, -1).angle(0, -1));
    }

}
