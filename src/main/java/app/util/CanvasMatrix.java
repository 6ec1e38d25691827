package app.util;

import android.opengl.Matrix;
import android.util.Log;

public class CanvasMatrix
{
 	/**
 	 * 保存产生 矩阵  数值
 	 */
	public float[] matrixStack;  
	/**
	 *  当前堆栈位置
	 */
 	public int stackDepth=0;  
 	/**
 	 * 栈偏移量
 	 */
	public int stackOffset=0;  
	
	private static final float[] scratchMatrix = new float[16];  
	private float[] rotationMatrix; 

	public CanvasMatrix()
	{
		allocate(32);//默认分配32
	}

 	/**
 	 *  申请矩阵堆栈  数量  4 x 4 x numElements
 	 * @param numElements
 	 */
	private void allocate(int numElements)
	{
		matrixStack=new float[numElements*16];
		rotationMatrix=new float[32];
		loadIdentity();
	}

	/** 
	 * 将栈顶当前矩阵 设置为 默认矩阵  		Matrix4x4.Identity 
	 */
	public void loadIdentity()
	{
		Matrix.setIdentityM(matrixStack, stackOffset); 
	}

	/**
	 * 当前矩阵 乘  系数矩阵 
	 * @param matrix 系数矩阵
	 */
	public void multiply(float[] matrix)
	{
		Matrix.multiplyMM(scratchMatrix,0,matrixStack,stackOffset,matrix,0);
		System.arraycopy(scratchMatrix,0,matrixStack,stackOffset,16); 
	}

	/**
	 * 移动堆栈
	 */
	public void pop(){
		checkBounds(-1);
		moveTop(-1);
	}
 
	/**
	 * 移动堆栈
	 * @param count
	 */
	public void restoreToCount(int count)
	{
		int diff=0;
		diff=-(stackDepth-count);
		checkBounds(diff);
		moveTop(diff);
	}

	/**
	 * 移动堆栈
	 * @return
	 */
	public int save()
	{
		checkBounds(1);
		System.arraycopy(matrixStack,stackOffset,matrixStack,stackOffset+16,16);//向内存后面复制 16 个 
		moveTop(1);
		return stackDepth;
	}

	/**
	 * 旋转角度
	 * @param angle
	 * @param x
	 * @param y
	 * @param z
	 */
	public void rotate(float angle, float x, float y, float z)
	{
		Matrix.setRotateM(rotationMatrix,0,angle,x,y,z);//设置系数矩阵 
		System.arraycopy(matrixStack,stackOffset,rotationMatrix,16,16);	//当前矩阵存放在后面16个数值 
		Matrix.multiplyMM(matrixStack,stackOffset,rotationMatrix,16,rotationMatrix,0);//结果存放在当前栈顶 
	}
	 
	/**
	 * 缩放矩阵
	 * @param x
	 * @param y
	 * @param z
	 */
	public void scale(float x, float y, float z)
	{
		Matrix.scaleM(matrixStack,stackOffset,x,y,z);
	}
 
	/**
	 * 平移矩阵
	 * @param x
	 * @param y
	 * @param z
	 */
	public void translate(float x, float y, float z)
	{
		Matrix.translateM(matrixStack,stackOffset,x,y,z);
	}
 

	/**
	 * 校验边界
	 * @param dir 方向
	 */
	private void checkBounds(int dir)
	{
		int   newOffset = stackOffset + (16 * dir);

		if(newOffset<0)
		{
			Log.e("CanvasMatrix", "stack underflow index:" + stackDepth +
					" topIndex:" + stackOffset + " dir:" + dir);
		}
		if((newOffset+16)>matrixStack.length)
		{
			Log.e("CanvasMatrix", "stack overflow index:" + stackDepth +
						" topIndex:" + stackOffset + " dir:" + dir);
		}
	}

	/**
	 * 移动堆栈
	 * @param dir 方向  + /- 值
	 */
	private void moveTop(int dir)
	{
		stackOffset+=(dir*16);
		int  maxOffset = 16 * 30;
		if(stackOffset<0)
		{
			//"stack underflow
			stackOffset=0;
		}
		else if(stackOffset>maxOffset)
		{
			stackOffset=maxOffset;
		}
		stackDepth=stackOffset/16;
	}
}
