package model3;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

public class Lander extends Element {
	// lander position
	private Point2D pos;
	// lander speed
	private Point2D speed;
	// acceleration vector
	private Point2D acceleration;

	private int thrustLevel;
	private double tilt;
	private int fuelLevel;
	private int maxFuelLevel;

	private Dimension2D size;
	// starting X (for lander to reset state)
	private double startX;
	// thrust vector; the upward thrust rotated by the tilt
	private Point2D thrustVector;
	// think of this representing the number of "notches" there are in the thrust section
	private int maxThrustLevel;

	// # initial state ctor
	public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
		this(pos, size, GameModel.LANDER_INIT_FUEL, 0, new Point2D(0,0), new Point2D(0,0), 0, maxThrustLevel);
	}

	// # full state ctor
	public Lander(Point2D pos, Dimension2D size, int fuelLevel, double tilt, Point2D speed, Point2D acceleration, int thrustLevel, int maxThrustLevel) {
		this.pos = pos;
		this.size = size;
		this.fuelLevel = fuelLevel;
		// Starting fuel also becomes the maximum used by getFuelPercentage.
		maxFuelLevel = fuelLevel;
		this.tilt = tilt;
		this.speed = speed;
		this.acceleration = acceleration;
		this.thrustLevel = thrustLevel;
		this.maxThrustLevel = maxThrustLevel;

		updateThrustVector();
	}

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

	public int getThrustLevel()
	{
		return thrustLevel;
	}

	// when tried to set thrust level as it's out of bounds
	// adjust to lowest or highest possible value
	public void setThrustLevel(int thrustLevel) {
		// note: no exception thrown if out-of-bounds
		if (thrustLevel<0) {
			thrustLevel=0;
		} else if (thrustLevel>this.maxThrustLevel) {
			thrustLevel=this.maxThrustLevel;
		}
		// Thrust is taken only while fuel remains; setFuelLevel alone never changes thrust.
		if (fuelLevel>0) {
			this.thrustLevel = thrustLevel;
		} else {
			this.thrustLevel = 0;
		}
		// the supplied thrust level may not have been within the range so use instance attr
		updateThrustVector();
	}

	public int getMaxThrustLevel() {
		return maxThrustLevel;
	}

	// when thrustLevel=0, thrustVector=(0,0)
	// when thrustLevel=maxThrustLevel, thrustVector->(0,-maxThrustAcceleration) aka in the -90 deg. direction
	private void updateThrustVector() {
		// up is negative y
		// Level 11 of 11 gives (0, -4.5); a maxThrustLevel of zero yields NaN or infinite thrust.
		// Rotate takes tilt in degrees.
		Point2D thrust = new Point2D(0, (double)thrustLevel/maxThrustLevel*-1*GameModel.LANDER_MAX_THRUST_ACCELERATION);

		Rotate rot = new Rotate(tilt);
		thrustVector = rot.transform(thrust.getX(),
				thrust.getY());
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
		// Overwritten by the next setTilt or setThrustLevel.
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

	// increment speed and position to show animation
	// also decrease fuel level by the corresponding amount
	// deltaSec is time passed since last update
	// gravity: 1.625 m/s^2
	@Override
	public void update(Point2D gravity, double deltaSec) {
		// revise acceleration to reflect current thrust level and tilt
		acceleration = thrustVector.add(gravity);

		// accelerates speed, then moves position
		speed = speed.add(acceleration.multiply(deltaSec));
		// Position uses the speed just updated, not the previous one.
		pos = pos.add(speed.multiply(deltaSec));

		// consume fuel for thrust level
		double thrustFrac = (double)thrustLevel/maxThrustLevel;
		// (int) truncates the fractional part
		int newFuel = (int)(fuelLevel-(GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE*deltaSec*thrustFrac));
		if (newFuel<0) {
			newFuel = 0;
		}
		fuelLevel = newFuel;

		// when out of fuel, reset thrust level to 0 automatically
		if (fuelLevel==0) {
			thrustLevel = 0;
			updateThrustVector();
		}
	}

	// thrust acceleration scaled by the lander's weight
	public int getThrustForce() {
		// Full thrust gives 4.5 * 10000 = 45000.
		return (int)Math.round(thrustVector.magnitude()*GameModel.LANDER_WEIGHT);
	}

	public double getAltitude(int decimals) {
		// From the ground top at 58; centre Y 3.25 gives 58 - 9.75 = 48.25 before truncation.
		return GameModel.trunc(decimals, (GameModel.GAME_AREA_HEIGHT-GameModel.GROUND_LEVEL)-(pos.getY()+size.getHeight()));
	}

	public double getRange(int decimals) {
		// Horizontal distance either side of the start.
		return GameModel.trunc(decimals, Math.abs(startX-pos.getX()));
	}

	public Point2D getTruncSpeed(int decimals) {
		return new Point2D(GameModel.trunc(decimals, speed.getX()),GameModel.trunc(decimals,speed.getY()*-1));
	}

	// return fuel as a fraction of the maximum
	public double getFuelPercentage() {
		// Fraction 0 to 1, not percent; a zero maximum yields NaN or infinity.
		return (double)fuelLevel/maxFuelLevel;
	}

	// get angle in the game environment (as a whole number)
	public int getTiltAngle() {
		final Rotate rot = new Rotate(tilt);
		final Point2D result = rot.transform(0,-1);
		// Rotates the up vector by tilt and measures its angle to up, e.g. tilt 350 gives 10.
		return (int)Math.round(result.angle(0,-1));
	}
}
