/*
 * An interface that declares no methods, so implementing it adds no behaviour.
 */
package app.graph;

public interface ChartListener {
}
