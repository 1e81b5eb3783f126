package model7;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

/**
 * The position is the box center, measured from the top-left of the area.
 */
public class Lander extends Element {

	private Point2D pos;					// Position des Landers bezogen auf oben links der Spielfläche
	private Point2D speed;					// Geschwindigkeit des Landers (x- und y- Komponenten)
	private Point2D acceleration;			// Beschleunigung des Landers (x- und y- Komponenten)
	private int thrustLevel;				// (Motor)-Leistungsstufe
	private double tilt;					// Neigungswinkel
	private int fuelLevel;					// Aktuelle Treibstoffmeng
	private int maxFuelLevel;				// Maximale Treibstoffmenge (vom Spiel abhängig)
	private Dimension2D size;				// Grösse des Landers
	private double startX;					// vereinfacht Range-Berechnung
	private Point2D thrustVector;			// Richtungsvektor den die Schubkraft angibt ####################
	private int maxThrustLevel;

	public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
        this(pos, size, GameModel.LANDER_INIT_FUEL, 0,
				Point2D.ZERO, Point2D.ZERO, 0, maxThrustLevel);
	}

	public Lander(Point2D pos, Dimension2D size, int fuelLevel, double tilt, Point2D speed, Point2D acceleration,
			int thrustLevel, int maxThrustLevel) {
		// maxFuelLevel always starts equal to the initial fuel.
		this.pos = pos;
		this.size = size;
		this.fuelLevel = fuelLevel;
		this.maxFuelLevel = fuelLevel;
		this.tilt = tilt;
		this.speed = speed;
		this.acceleration = acceleration;
		this.thrustLevel = thrustLevel;
		this.maxThrustLevel = maxThrustLevel;
		// Must run after the fields are set because it reads thrustLevel, maxThrustLevel and tilt.
		// maxThrustLevel must be positive.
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
		// Clamps to [0, maxThrustLevel]. With no fuel the level becomes 0.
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

        // The thrust vector has to follow every change of level or tilt.
        updateThrustVector();
	}

	public int getMaxThrustLevel() {
		return maxThrustLevel;
	}

	private void updateThrustVector() {
        // Thrust-Vektor zeigt nach unten bei Schubstufe > 0 und berechnet die "Normale" der Fuss-Unterseite
        double thrustPowerScaled = thrustLevel / (double) maxThrustLevel * -1 * GameModel.LANDER_MAX_THRUST_ACCELERATION;
        // für zukünftige Ausbaustufen überwiegend x-Bewegungen induzieren können
        Rotate rotation = new Rotate(tilt);
        // The length is level / max * 4.5. Level 11 gives 4.5 and level 5 gives about 2.05. Rotate
        // takes degrees about the origin.
        thrustVector = rotation.transform(0, thrustPowerScaled);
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
		// AKTUALISIEREN aktueller Beschleunigungsvektor
        acceleration = thrustVector.add(gravity);

        // AKTUALISIEREN aktueller Geschwindigkeitsvektor
        speed = speed.add(acceleration.multiply(deltaSec));

		// AKTUALISIEREN aktuellen Positionsvektor: Geschwindigkeit * Zeit-Intervall
		pos = pos.add(speed.multiply(deltaSec));

        // AKTUALISIEREN aktuelle verfügbare Treibstoffmeng
        double consumption = (GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE
            * deltaSec * (thrustLevel / (double) maxThrustLevel));
        // (int) drops the fraction. Any consumption between 0 and 1 still costs a whole gram:
        // 2000 - 0.145 becomes 1999. Full thrust for 0.5 s uses 50 g.
        int newFuelLevel = (int) (fuelLevel - consumption);
        if (newFuelLevel < 0) {
            newFuelLevel = 0;
        }
        fuelLevel = newFuelLevel;
        // With an empty tank the thrust is cut here, even if setThrustLevel was never called.
        if (fuelLevel == 0) {
        	// Explizites Landerverhalten
            thrustLevel = 0;
            updateThrustVector();
        }
	}

	// in [Newton]
	public int getThrustForce() {
		// Full thrust gives 4.5 * 10000 = 45000.
		return (int) Math.round(thrustVector.magnitude() * GameModel.LANDER_WEIGHT);
	}

	// in [m]
	// - abgerundet, min. Genauigkeit ist ein Meter.
	public double getAltitude(int exp) {
		// At the start y is 3.25, which gives 58 - (3.25 + 6.5) = 48.25.
		return GameModel.trunc(exp, GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL
			- (pos.getY() + size.getHeight()));
	}

	// in [m]
	// - abgerundet, min. Genauigkeit ist ein Meter.
	public double getRange(int exp) {
		// The value is an absolute distance, so the direction of travel is lost.
		return GameModel.trunc(exp, Math.abs(startX - pos.getX()));
	}

	// in [m/s]
	// - abgerundet auf exp Nachkommastellen.
	public Point2D getTruncSpeed(int exp) {
		// use inverted y axis to show positive "upwards" values
		return new Point2D(GameModel.trunc(exp, this.speed.getX()),
				GameModel.trunc(exp, this.speed.getY() * -1));
	}

	// Treibstoff-Anzeige
	public double getFuelPercentage() {
		// This is a fraction, not a percent: 1000 of 2000 gives 0.5.
		return ((double) fuelLevel / maxFuelLevel);
	}

	// in [Grad]
	// - gerundet, min. Genauigkeit ist ein Grad.
	// Formel: arccos(x1 * x2 + y1 * y2 / 2 * x1 * x2) ## x2 und y2 hier konstant
	public int getTiltAngle() {
        // Point2D.angle returns 0 to 180 degrees, so the sign is lost. A tilt of -30 and 30 both
        // give 30, and 370 gives 10.
        return (int) (Math.round(new Rotate(this.tilt).transform(0,-1).angle(0,-1)));
    }
}
