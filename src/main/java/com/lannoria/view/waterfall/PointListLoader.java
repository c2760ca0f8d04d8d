package com.lannoria.view.waterfall;

/**
 * Written for this project from its callers: the pull-to-refresh listener. Its one implementer
 * declares no method, so neither does this.
 */
public interface PointListLoader {
}
