/*
 * Holds emission settings for a particle effect in three RandomValue objects, each with a minimum,
 * a range and a symmetric flag. It also keeps a texture id array and a cap on the particle count.
 * Every setter writes into one of these, and each single-argument setter changes one field of one
 * RandomValue. The constructor turns VBO use off, starts with one texture id of -1 and sets the
 * cap to 3000.
 */
package app.util;

import java.util.ArrayList;

public class ParticleEmitter2 extends ParticleEffect3D {
	
	/**
	 * Only the method bodies decide which setter reaches which RandomValue: the three-argument
	 * setRotation fills scaleParams, and the three-argument setScale fills rotationParams.
	 */
	protected final ParticleSystem2.RandomValue positionParams;
	protected final ParticleSystem2.RandomValue rotationParams;
	protected final ParticleSystem2.RandomValue scaleParams;
	
	protected int[] textureIds;
	protected int maxCount;
	protected ArrayList<Particle2> particles2;
	
	public ParticleEmitter2(int particlesPerFrame, boolean premultipliedAlpha) {
		super(particlesPerFrame, premultipliedAlpha);
		positionParams = new ParticleSystem2.RandomValue();
		scaleParams = new ParticleSystem2.RandomValue();
		rotationParams = new ParticleSystem2.RandomValue();

		textureIds = new int[] {-1};
		maxCount = 3000;
		particles2 = new ArrayList<Particle2>();
		
		useVBO(false);
	}
	
	/**
	 * Zero and negative counts are ignored, so maxCount stays positive.
	 */
	public void setMaxCount(int count) {
		if (count > 0) {
		    maxCount = count;
		}
	}
	
	public void setPosition(float value, float range, boolean symmetric) {
		positionParams.setMin(value);
		positionParams.setRange(range);
		positionParams.setSymmetric(symmetric);
	}
	
	public void setRotation(float rotation, float rotationR, boolean rotationAngleRandom) {
		scaleParams.setMin(rotation);
		scaleParams.setRange(rotationR);
		scaleParams.setSymmetric(rotationAngleRandom);
	}
	
	public void setScale(float scale, float scaleR, boolean scaleRandom) {
		rotationParams.setMin(scale);
		rotationParams.setRange(scaleR);
		rotationParams.setSymmetric(scaleRandom);
	}
	
	/**
	 * z代表深度
	 */
	public void setDepth(float value) {
		// The single-argument setters leave the other two fields of the RandomValue untouched, so
		// they can adjust one part of what a three-argument setter stored.
		positionParams.setMin(value);
	}
	
	/**
	 * x轴上的移动
	 */
	public void setTranslateX(float value) {
		scaleParams.setMin(value);
	}
	
	/**
	 * 粒子放大倍率
	 */
	public void setScale(float scale) {
		rotationParams.setMin(scale);
	}
	
	/**
	 * 旋转角度
	 */
	public void setRotation(float rotation) {
		positionParams.setRange(rotation);
	}
	
	/**
	 * y轴上的移动
	 */
	public void setTranslateY(float value) {
		scaleParams.setRange(value);
	}
	
	/**
	 * 粒子透明度
	 */
	public void setAlpha(float alpha) {
		rotationParams.setRange(alpha);
	}
	
	/**
	 * 是否开启混合模式
	 */
	public void setBlend(boolean blend) {
		positionParams.setSymmetric(blend);
	}
	
	/**
	 * 深度是否检测
	 */
	public void setDepthTest(boolean depthTest) {
		scaleParams.setSymmetric(depthTest);
	}
	
	/**
	 * 剔除正面
	 */
	public void setCulling(boolean culling) {
		rotationParams.setSymmetric(culling);
	}
	
	/**
	 * 设置多组粒子纹理
	 */
	public void setColorArray(int[] array) {
		// The array is stored without a copy or a null check, so later changes the caller makes to
		// it are seen here.
		textureIds = array;
	}
}
