package model2;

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


	public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
		this(pos, size, GameModel.LANDER_INIT_FUEL, 0, new Point2D(0, 0), new Point2D(0, 0), 0, maxThrustLevel);
	}


	public Lander(Point2D pos, Dimension2D size, int fuelLevel, double tilt, Point2D speed, Point2D acceleration,
			int thrustLevel, int maxThrustLevel) {
		this.pos = pos;
		this.size = size;
		this.fuelLevel = fuelLevel;
		// Whatever fuel the lander starts with is also its capacity.
		this.maxFuelLevel = fuelLevel;
		this.tilt = tilt;
		this.speed = speed;
		this.acceleration = acceleration;
		this.thrustLevel = thrustLevel;
		this.maxThrustLevel = maxThrustLevel;
		updateThrustVector();
	}

	/**
	 * @return the pos
	 */
	public Point2D getPos() {
		return pos;
	}

	/**
	 * @param pos the pos to set
	 */
	public void setPos(Point2D pos) {
		this.pos = pos;
	}

	/**
	 * @return the speed
	 */
	public Point2D getSpeed() {
		return speed;
	}

	/**
	 * @param speed the speed to set
	 */
	public void setSpeed(Point2D speed) {
		this.speed = speed;
	}

	/**
	 * @return the size
	 */
	public Dimension2D getSize() {
		return size;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(Dimension2D size) {
		this.size = size;
	}

	/**
	 * @return the thrustLevel
	 */
	public int getThrustLevel() {
		return thrustLevel;
	}

	/**
	 * @param thrust the thrustLevel to set
	 */
	public void setThrustLevel(int thrust) {
		// Requests are clamped to [0, maxThrustLevel]. Without fuel, thrust is always 0.
		if (thrust < 0) {
			thrust = 0;
		} else if (thrust > maxThrustLevel) {
			thrust = maxThrustLevel;
		}
		if (fuelLevel > 0) {
			this.thrustLevel = thrust;
		} else {
			this.thrustLevel = 0;
		}
		updateThrustVector();
	}

	/**
	 * @return the maxThrustLevel
	 */
	public int getMaxThrustLevel() {
		return maxThrustLevel;
	}

	private void updateThrustVector() {
		// The value is negative because up is negative y. A level of 11 of 11 gives -4.5, and 5 of
		// 11 gives about -2.05. A maxThrustLevel of 0 makes the ratio non-finite.
		var thrustAcceleration = thrustLevel / (double) maxThrustLevel * -1 * GameModel.LANDER_MAX_THRUST_ACCELERATION;
		// Rotate takes degrees, so tilt is applied as it is stored.
		thrustVector = new Rotate(tilt).transform(0, thrustAcceleration);
	}

	/**
	 * @return the tilt
	 */
	public double getTilt() {
		return tilt;
	}

	/**
	 * @param tilt the tilt to set
	 */
	public void setTilt(double tilt) {
		this.tilt = tilt;
		updateThrustVector();
	}

	/**
	 * @return the thrust direction
	 */
	public Point2D getThrustVector() {
		return thrustVector;
	}

	/**
	 * @param thrust the thrust direction to set
	 */
	public void setThrustVector(Point2D thrust) {
		// This value lasts only until the next setTilt or setThrustLevel recomputes it.
		thrustVector = thrust;
	}

	/**
	 * @return the startX
	 */
	public double getStartX() {
		return startX;
	}

	/**
	 * @param startX the startX to set
	 */
	public void setStartX(double startX) {
		this.startX = startX;
	}

	/**
	 * @return the fuelLevel
	 */
	public int getFuelLevel() {
		return fuelLevel;
	}

	/**
	 * @param fuel the fuel to set
	 */
	public void setFuelLevel(int fuel) {
		fuelLevel = fuel;
	}

	/**
	 * @return the maxFuelLevel
	 */
	public int getMaxFuelLevel() {
		return maxFuelLevel;
	}

	/**
	 * @param fuel the fuel to set
	 */
	public void setMaxFuelLevel(int fuel) {
		maxFuelLevel = fuel;
	}

	/**
	 * @return the acceleration
	 */
	public Point2D getAcceleration() {
		return acceleration;
	}
	
	/**
	 * Speed is updated before position, so the new speed moves the lander in this same step.
	 */
	@Override
	public void update(Point2D gravity, double deltaSec) {
		// Calculate new acceleration of lander
		acceleration = thrustVector.add(gravity);
		// Calculate new speed using new acceleration
		speed = speed.add(acceleration.multiply(deltaSec));
		// Calculate new position using new speed.
		pos = pos.add(speed.multiply(deltaSec));
		// Fuel used
		var thrustRatio = (double) thrustLevel / maxThrustLevel;
		var actualConsumption = GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE * deltaSec * thrustRatio;
		// (int) drops the fraction, so any thrust costs at least one unit per step. For
		// example, 2000 - 0.4 becomes 1999.
		int newFuelLevel = (int) (fuelLevel - actualConsumption);
		newFuelLevel = newFuelLevel < 0 ? 0 : newFuelLevel;
		fuelLevel= newFuelLevel;
		// The thrust cutoff affects the next step; this step already used the old thrust.
		if (fuelLevel == 0) {
			thrustLevel= 0;
			updateThrustVector();
		}
	}

	public int getThrustForce() {
		// Full thrust gives 4.5 × 10000 = 45000.
		return (int) Math.round(thrustVector.magnitude() * GameModel.LANDER_WEIGHT);
	}

	public double getAltitude(int decimals) {
		// A centre y of 3.25 and height 6.5 give 58 - 9.75 = 48.25.
		return GameModel.trunc(decimals, GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL - (pos.getY() + size.getHeight()));
	}

	public double getRange(int decimals) {
		return GameModel.trunc(decimals, Math.abs(startX - pos.getX()));
	}

	public Point2D getTruncSpeed(int decimals) {
		// y is negated so that upward motion reads as positive.
		return new Point2D(GameModel.trunc(decimals, speed.getX()), GameModel.trunc(decimals, -1 * speed.getY()));
	}

	public double getFuelPercentage() {
		// The ratio runs from 0 to 1, not a percentage.
		return ((double) fuelLevel) / maxFuelLevel;
	}

	public int getTiltAngle() {
		// Point2D.angle is unsigned and lies in 0–180, so a tilt of 350 reads as 10.
		var tiltedUp = new Rotate(tilt).transform(0, -1);
		return (int) Math.round(tiltedUp.angle(0, -1));
	}

}
