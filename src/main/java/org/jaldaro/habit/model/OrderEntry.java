package org.jaldaro.habit.model;

/**
 * Holds an id together with its order position.
 *
 */
public final class OrderEntry {

    /** The id. */
    private Long id;

    /** The order. */
    private Integer order;

    /**
     * Instantiates a new order entry.
     */
    public OrderEntry() {
    }

    /**
     * Initializes a new instance of the OrderEntry class.
     *
     * @param id
     *            the identifier
     * @param order
     *            the order position
     */
    public OrderEntry(Long id, Integer order) {
        // Pairs an id with its order position; either value may be null.
        this.id = id;
        this.order = order;
    }

    /**
     * Instantiates a new order entry.
     *
     * @param id
     *            the id
     */
    public OrderEntry(Long id) {
        // order stays null until setOrder is called.
        this.id = id;
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * Gets the order.
     *
     * @return the order
     */
    public final Integer getOrder() {
        return this.order;
    }

    /**
     * Sets the id.
     *
     * @param id
     *            the new id
     */
    public final void setId(Long id) {
        this.id = id;
    }

    /**
     * Sets the order.
     *
     * @param order the new order
     */
    public final void setOrder(Integer order) {
        this.order = order;
    }
}
