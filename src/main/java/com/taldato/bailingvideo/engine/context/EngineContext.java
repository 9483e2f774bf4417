package com.taldato.bailingvideo.engine.context;

/**
 * The engine's context under the name BinClient reads its AppConfig by: the same as AppContext.
 */
public class EngineContext extends AppContext {
}
