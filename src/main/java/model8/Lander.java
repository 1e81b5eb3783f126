package model8;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

/**
 * pos is the center of the lander, and y grows downward.
 */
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
		this(pos, size, GameModel.LANDER_INIT_FUEL, 0,
				new Point2D(0, 0), new Point2D(0, 0), 0, maxThrustLevel);
	}

	/**
	 * Creates a lander.
	 * The angle of the thrust vector is given in
	 * degrees with the convention 0° is pointing up,
	 * positive values turning to the right.
	 * 
	 * @param pos The position of the center of the lander.
	 * @param size The area size of the lander.
	 * @param fuelLevel Current level of fuel, also taken as the maximum fuel level.
	 * @param tilt Current orientation of the lander in degrees.
	 * @param speed The speed.
	 * @param acceleration The acceleration.
	 * @param thrustLevel The level of thrust.
	 * @param maxThrustLevel The maximum level of thrust.
	 */
	public Lander(Point2D pos, Dimension2D size,
			int fuelLevel, double tilt, Point2D speed, Point2D acceleration, int thrustLevel, int maxThrustLevel) {
		this.pos = pos;
		this.size = size;
		this.fuelLevel = fuelLevel;
		// Max fuel starts equal to the current fuel, so the fuel percentage starts at 1.0.
		this.maxFuelLevel = fuelLevel;
		this.tilt = tilt;
		this.speed = speed;
		this.acceleration = acceleration;
		this.thrustLevel = thrustLevel;
		this.maxThrustLevel = maxThrustLevel;
		
		// thrustVector depends on thrust and tilt, so every setter of either recomputes it.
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
	
	public int getThrustLevel() {
		return thrustLevel;
	}

	public void setThrustLevel(int thrustLevel) {
		if (thrustLevel < 0)
			thrustLevel = 0;
		else if (thrustLevel > this.maxThrustLevel)
			thrustLevel = this.maxThrustLevel;
		
		// The level is clamped to [0, max], and it is 0 whenever the tank is empty.
		if(fuelLevel > 0)
			this.thrustLevel = thrustLevel;
		else
			this.thrustLevel = 0;
		
		updateThrustVector();
	}
	
	public int getMaxThrustLevel() {
		return maxThrustLevel;
	}
	
	private void updateThrustVector() {
		// Negative because up is -y. Full thrust at tilt 0 gives (0, -4.5), which is then turned
		// by tilt degrees.
		double radius = -1 * thrustLevel / (double)maxThrustLevel * GameModel.LANDER_MAX_THRUST_ACCELERATION;
		thrustVector = new Rotate(tilt).transform(0, radius);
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
	 * A vector set here is replaced on the next tilt or thrust change.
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

	public void setFuelLevel(int fuel) {
		this.fuelLevel = fuel;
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
	public void update(Point2D gravity, double secondsSincePreviousFrame) {
		// Speed is updated first, so the position step uses the new speed.
		acceleration = thrustVector.add(gravity);
		
		speed = speed.add(acceleration.multiply(secondsSincePreviousFrame));
		
		pos = pos.add(speed.multiply(secondsSincePreviousFrame));
		
		// update fuel
		double thrustRatio = thrustLevel / (double) maxThrustLevel;
		// (int) truncates, so any nonzero burn costs at least one unit. At full thrust for
		// 0.016 s, 2000 - 1.6 gives 1998.
		int newFuelLevel = (int) (
			fuelLevel - GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE *
			secondsSincePreviousFrame * thrustRatio);
		fuelLevel = newFuelLevel < 0 ? 0 : newFuelLevel;
		if(fuelLevel == 0) {
			thrustLevel = 0;
			updateThrustVector();
		}
	}
	
	public int getThrustForce() {
		return (int) Math.round(thrustVector.magnitude() * GameModel.LANDER_WEIGHT);
	}
	
	public double getAltitude(int decimals) {
		return GameModel.trunc(decimals,
				GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL - (pos.getY() + size.getHeight()));
	}
	
	public double getRange(int decimals) {
		return GameModel.trunc(decimals, Math.abs(startX - pos.getX()));
	}
	
	public Point2D getTruncSpeed(int decimals) {
		// The sign is flipped so upward speed reads as positive.
		return new Point2D(GameModel.trunc(decimals, speed.getX()), GameModel.trunc(decimals, speed.getY() * -1.0));
	}
	
	public double getFuelPercentage() {
		return fuelLevel / (double) maxFuelLevel;
	}
	
	public int getTiltAngle() {
		// Point2D.angle returns 0 to 180 degrees, so left and right tilt give the same value.
		Point2D t = new Rotate(tilt).transform(0, -1);
		return (int) Math.round(t.angle(0, -1));
	}
}
