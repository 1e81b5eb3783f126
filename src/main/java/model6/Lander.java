package model6;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.transform.Rotate;

/**
 * Moving lander. Thrust points along negative y, turned by tilt in degrees, and the cached thrust
 * vector must be rebuilt whenever level or tilt changes.
 */
public class Lander extends Element{
    private Point2D pos;
    private Point2D speed;
    private Point2D acceleration;

    private int thrustLevel;
    private double tilt;
    private int fuelLevel;
    private int maxFuelLevel;
    private Dimension2D size;
    private double startX;
    //cache the thrust to save some cpu cycles
    private Point2D thrustVector;

    //must be set, because while constructore the updateTrustVector() needed it, and object have default value
    private int maxThrustLevel;

    /**
     * Erzeugt ein neue Lander
     * @param pos Anfangsposition
     * @param size Größe
     * @param maxThrustLevel maximaler Schub
     */
    public Lander(Point2D pos, Dimension2D size, int maxThrustLevel) {
        this(pos, size, GameModel.LANDER_INIT_FUEL, 0, new Point2D(0,0), new Point2D(0,0), 0, maxThrustLevel);
    }

    /**
     * Erzeugt ein neue Lander
     * @param pos Anfangsposition
     * @param fuelLevel initialer Treibstoffvorrat
     * @param tilt Ausrichtungswinkel
     * @param speed Anfangsgeschwindigkeit
     * @param acceleration Anfangs anliegende Beschleunigung
     * @param thrustLevel Anfangsschubstärke
     * @param maxThrustLevel Maximale Schubstärke
     */
    public Lander(Point2D pos, Dimension2D size, int fuelLevel, double tilt, Point2D speed, Point2D acceleration, int thrustLevel, int maxThrustLevel) {
        this.pos = pos;
        this.size = size;
        this.fuelLevel = fuelLevel;
        this.maxFuelLevel = fuelLevel;
        this.tilt = tilt;
        this.speed = speed;
        this.acceleration = acceleration;
        this.thrustLevel = thrustLevel;
        // Has to be assigned before updateThrustVector, which divides by it; 0 would make the
        // vector NaN.
        this.maxThrustLevel = maxThrustLevel;
        updateThrustVector();
    }

    /**
     * Gibt die Position des Landers zurück
     * @return Postion
     */
    public Point2D getPos() {
        return pos;
    }

    /**
     * Bestimmt die Position des Landers
     * @param pos
     */
    public void setPos(Point2D pos) {
        this.pos = pos;
    }

    /**
     * Gibt die Geschwindigkeit des Landers zurück
     * @return Geschwindigkeit des Landers
     */
    public Point2D getSpeed() {
        return speed;
    }

    /**
     * Bestimmt die Geschwindigkeit des Landers
     * @param speed Geschwindigkeit
     */
    public void setSpeed(Point2D speed) {
        this.speed = speed;
    }

    /**
     * Gibt die Größe des Landers zurück
     * @return Größe
     */
    public Dimension2D getSize() {
        return size;
    }

    /**
     * Bestimmt die Größe des Landers
     * @param size Größe
     */
    public void setSize(Dimension2D size) {
        this.size = size;
    }

    /**
     * Gibt das aktuelle Schub-Level zurück
     * @return Schub-Level (0 bis maximal Schub-Level)
     */
    public int getThrustLevel() {
        return thrustLevel;
    }

    /**
     * Setzt das Schublevel.
     * Wenn die übergebene Stufe größer als das maximale Level sein sollte, wird das übergebene Level ignoriert
     * und das maximale Level wird benutzt. Wenn die übergebene Stufe kleiner 0 sein sollte, wird das Level auf
     * 0 gesetzt
     * @param thrustLevel Stufe
     */
    public void setThrustLevel(int thrustLevel){
        if(thrustLevel < 0){
            thrustLevel = 0;
        }
        else if(thrustLevel > this.maxThrustLevel){
            thrustLevel = this.maxThrustLevel;
        }

        // With an empty tank the level is always 0, whatever was requested.
        if(fuelLevel > 0){
            this.thrustLevel = thrustLevel;
        }
        else{
            this.thrustLevel = 0;
        }

        updateThrustVector();
    }

    /**
     * Gibt das maximale Schub-Level zurück
     * @return Schub-Level
     */
    public int getMaxThrustLevel() {
        return maxThrustLevel;
    }

    /**
     * Aktualisiert die Ausrichtung des Schubs
     */
    private void updateThrustVector(){
        // Level share of the maximum times -4.5, e.g. 11 of 11 gives -4.5, which points upward.
        double thrustAcceleration = (double)thrustLevel / maxThrustLevel * -1 * GameModel.LANDER_MAX_THRUST_ACCELERATION;
        // JavaFX Rotate takes degrees; tilt 0 keeps the vector straight up.
        thrustVector = new Rotate(tilt).transform(0, thrustAcceleration);
    }

    /**
     * Gibt die Ausrichtung in Grad zurück
     * @return Ausrichtung
     */
    public double getTilt() {
        return tilt;
    }

    /**
     * Setzt die Ausrichtung
     * @param tilt Ausrichtung
     */
    public void setTilt(double tilt) {
        this.tilt = tilt;
        updateThrustVector();
    }

    /**
     * Gibt die Vector der Ausrichtung der Schubs zurück und in
     * der Multiplizierte Länder-volle-Schub*Ausrichtung
     *
     * @return Vector
     */
    public Point2D getThrustVector() {
        return thrustVector;
    }

    /**
     * Setzt die Schubvector
     * @param thrustVector Vector
     */
    public void setThrustVector(Point2D thrustVector) {
        // Overwritten by the next setTilt or setThrustLevel call.
        this.thrustVector = thrustVector;
    }

    /**
     * Gibt die Startposition in X-Richtung zurück
     * @return X-Startposition
     */
    public double getStartX(){
        return startX;
    }

    /**
     * Bestimmt die Startposition des Landers auf der X-Achse
     * @param startX X-Startposition
     */
    public void setStartX(double startX){
        this.startX = startX;
    }

    /**
     * Gibt den aktuellen Treibstoffvorrat zurück
     * @return Treibstoffvorrat
     */
    public int getFuelLevel() {
        return fuelLevel;
    }

    /**
     * Setzt den Treibstoffvorrat
     * @param fuelLevel Vorrat
     */
    public void setFuelLevel(int fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    /**
     * Gibt den maximalen Treibstoff-Stand zurück
     * @return Maximaler Treibstoff-Stand
     */
    public int getMaxFuelLevel() {
        return maxFuelLevel;
    }

    /**
     * Bestimmt den maximalen Treibstoff-Stand
     * @param fuelMaxLevel maximaler Treibstoff-Stand
     */
    public void setMaxFuelLevel(int fuelMaxLevel){
        this.maxFuelLevel = fuelMaxLevel;
    }

    /**
     * Gibt die anliegende Beschleunigung zurück
     * @return Beschleunigung
     */
    public Point2D getAcceleration(){
        return acceleration;
    }

    /**
     * Berechnet die Lander-Beschleunigung, Geschwindigkeit und Position
     * @param g Gravitation
     * @param deltaSec Vergangene Zeit
     */
    @Override
    public void update(Point2D g, double deltaSec) {
        // Speed is updated before position, and the position step uses the new speed. E.g. from
        // rest with g 1.62519 and 0.1 s: speed 0.162519, moved 0.0162519.
        acceleration = thrustVector.add(g);
        speed = speed.add(acceleration.multiply(deltaSec));
        pos = pos.add(speed.multiply(deltaSec));

        //berechne die treibstoff verbrauch
        double thrustPercentage = (double)thrustLevel/maxThrustLevel; //0..1.0
        // (int) truncates: 2000 - 0.3 gives 1999, so every frame with thrust loses at least one
        // whole unit unless the result is already whole.
        int fuel = (int) (fuelLevel - GameModel.LANDER_MAX_FUEL_CONSUMPTION_RATE*deltaSec*thrustPercentage);
        fuelLevel = fuel < 0 ? 0 : fuel;
        // This step's acceleration still used the old thrust; the cut applies from the next
        // update.
        if(fuelLevel == 0){
            thrustLevel = 0;
            updateThrustVector();
        }
    }

    /**
     * Berechnet Schubkraft aus Gewicht
     * @return Schubkraft in N
     */
    public int getThrustForce(){
        // Acceleration magnitude times weight, e.g. full thrust 4.5 * 10000 = 45000.
        return (int)Math.round(thrustVector.magnitude()*GameModel.LANDER_WEIGHT);
    }

    /**
     * Berechnet die Höhe des Landers über dem Boden
     * @param n Anzahl Komma nach neuer kommastelle
     * @return Höhe
     */
    public double getAltitude(int n){
        // Distance from the ground line at 58 to y plus the full height, e.g. 58 - (3.25 + 6.5) =
        // 48.25.
        return GameModel.trunc(n, (GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL) - (pos.getY() + size.getHeight()));
    }

    /**
     * Gibt horizontale Entfernung vom Startort bis aktuellen Position
     * @param n Anzahl Komma nach neuer kommastelle
     * @return Entfernung
     */
    public double getRange(int n){
        return GameModel.trunc(n, Math.abs(startX - pos.getX()));
    }

    /**
     * Berechnet die derzeitige Geschwindigkeit des Landers
     * @param n Anzahl Komma nach neuer kommastelle
     * @return Geschwindigkeit
     */
    public Point2D getTruncSpeed(int n){
        // Y is negated so upward movement shows as positive.
        return new Point2D(GameModel.trunc(n, speed.getX()), GameModel.trunc(n, speed.getY() * -1));
    }

    /**
     * Rechnet die Treibstoff-Vorrat als Prozentzahl aus
     * @return Treibstoff-Vorrat
     */
    public double getFuelPercentage(){
        // A fraction, not a percent: 500 of 2000 gives 0.25.
        return (double)fuelLevel/ maxFuelLevel;
    }

    /**
     * Berechnet Tilt-Angle gerundet auf ganze Zahl
     * @return Angle
     */
    public int getTiltAngle(){
        // Unsigned angle between the tilted and the upright axis, 0..180: tilt -10, 10 and 370 all
        // give 10.
        return (int)Math.round(new Rotate(tilt).transform(0, -1).angle(0, -1));
    }
}
