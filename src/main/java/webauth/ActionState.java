package webauth;

/** State of a running web-auth action; present while the page's buttons may act. */
public interface ActionState {
}
