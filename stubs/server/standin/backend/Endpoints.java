/*
 * Stand-in for the app's backend (not in this repository): one group of endpoints (one file per
 * group). A group registers its routes here and keeps any state of its own in its own fields;
 * shared state (accounts, staff, teams, collections) is in Store. BackendServer.groups() lists
 * the groups.
 */
package standin.backend;

public interface Endpoints {

    void register(Routes routes, Store store);
}
