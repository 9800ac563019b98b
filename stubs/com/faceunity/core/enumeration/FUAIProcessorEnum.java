// Stand-in for FaceUnity (not served): kind of AI tracking; the stand-in tracks nothing, so none is reported.
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
}
